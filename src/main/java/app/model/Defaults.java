/*
 * Holds shared placeholder model instances that use "-1" ids, empty names and -1 for numeric
 * fields.
 */
package app.model;

import java.util.Collections;

public class Defaults {

    /**
     * Its nested type and property also use "-1" ids. It has zero targets, is inactive, has
     * customer id -1 and has a null status.
     */
    public static final SolutionData emptySolution =
            new SolutionData(
                    "-1",
                    "",
                    new SolutionTypeData(
                            "",
                            "-1",
                            "",
                            true
                    ),
                    new PropertyData(
                            "",
                            "-1"
                    ),
                    0,
                    false,
                    -1,
                    null
            );

    public static final DeviceRecord emptyCustomer =
            new DeviceRecord(
                    -1,
                    "",
                    -1,
                    -1, -1, false
            );

    // Built during class initialisation but not kept.
    static {
        // This block must stay below emptySolution: static initialisers run in text order, and
        // emptySolution would still be null above it.
        new SolutionBundle(
                emptySolution,
                Collections.<TargetData>emptyList()
        );
    }

    /**
     * Arguments follow the order loadSolutionTypes uses: name, id, active.
     */
    public static final TypeData emptyType =
            new TypeData(
                    "",
                    "-1",
                    true
            );

    /**
     * Arguments follow the TargetGroupData order used in loadTargetGroups: a null id, active, the
     * name "Ungrouped", customer id -1, then three nulls.
     */
    public static final TargetGroupData ungroupedGroup =
            new TargetGroupData(
                    null,
                    true,
                    "Ungrouped",
                    -1,
                    null,
                    null,
                    null
            );

    public static final EquipmentCategoryData emptyCategory =
            new EquipmentCategoryData(
                    "",
                    Collections.emptyList()
            );

    public static final EquipmentItemData emptyItem =
            new EquipmentItemData(
                    ""
            );

    /**
     * Arguments follow the order loadSolutionRoles uses: name, solution type id, id, active.
     */
    public static final SolutionRoleData emptyRole =
            new SolutionRoleData(
                    "",
                    "-1",
                    "-1",
                    true
            );

    public static final TargetData emptyTarget =
            new TargetData(
                    "-1",
                    "",
                    "",
                    -1,
                    Collections.emptyList(),
                    "",
                    false,
                    null,
                            null
            );

}
