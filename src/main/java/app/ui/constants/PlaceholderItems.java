package app.ui.constants;

import app.model.EquipmentCategoryData;
import app.model.EquipmentItemData;
import app.model.SolutionRoleData;
import app.model.TargetData;
import app.model.TargetGroupData;
import app.model.TypeData;

import java.util.Collections;

/**
 * Shared placeholder entries for the selectors. Each field is a single static instance, so every
 * reference sees the same object. All of them are built when this class is first initialized,
 * including the TargetData in the static block. The group uses -1 as its id.
 */
public class PlaceholderItems {

    /**
     * Dummy {@link TypeData} with the "Select Target Type" label.
     */
    public static final TypeData selectTargetType = new TypeData("Select Target Type");

    /**
     * Dummy {@link TargetGroupData} named "Ungrouped".
     */
    public static final TargetGroupData ungroupedGroup = new TargetGroupData(
            null, true, "Ungrouped", -1L, null, null, null
    );

    /**
     * Dummy {@link EquipmentCategoryData} with the "Select Equipment Category" label and no items.
     */
    public static final EquipmentCategoryData selectEquipmentCategory = new EquipmentCategoryData(
            "Select Equipment Category", Collections.emptyList()
    );

    /**
     * Dummy {@link EquipmentItemData} with the "Select Equipment Item" label.
     */
    public static final EquipmentItemData selectEquipmentItem = new EquipmentItemData(
            "Select Equipment Item"
    );

    /**
     * Dummy {@link SolutionRoleData} with the "Select Solution Role" label.
     */
    public static final SolutionRoleData selectSolutionRole = new SolutionRoleData(
            "Select Solution Role", "", "", true
    );

    static {
        // The "Create Deployment Target" placeholder is created but not kept
        new TargetData(
                "-1", "Create Deployment Target", "",
                -1L, Collections.emptyList(), "", false,
                null, null
        );
    }
}
