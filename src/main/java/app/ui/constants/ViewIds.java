/*
 * Copies view ids from the generated R.id class into named static fields, all set once in the
 * static block when the class first initializes.
 */
package app.ui.constants;

import com.welravia.aware.main.R;

public final class ViewIds {
    /**
     * These are assigned in a static block, so they are not compile-time constants and cannot be
     * switch labels.
     */
    public static final int recycler;

    public static final int swipeRefresh;

    public static final int progress;

    public static final int fab;

    public static final int actionSearch;

    public static final int actionEdit;

    public static final int actionSearchQr;

    public static final int solutionDataName;

    public static final int solutionDataBuilding;

    public static final int solutionDataTwoLetterCode;

    public static final int solutionDataTargetCount;

    public static final int solutionDataTargetsGood;

    public static final int solutionDataTargetsBad;

    /**
     * From here on the field names keep the snake_case resource names, unlike the camelCase fields
     * above.
     */
    public static final int view_solution;

    public static final int view_solution_type;

    public static final int view_property;

    public static final int update_sensor_id;

    public static final int update_sensor_role;

    public static final int update_sensor_save;

    public static final int update_sensor_scan;

    /**
     * A new field here needs its own assignment in the static block below; a blank static final
     * left unassigned, or assigned twice, does not compile.
     */
    public static final int update_sensor_progress;

    static {
        // Field names do not always match resource names: recycler maps to recycler_view and
        // progress to progress_circular, so search by the R name when renaming a resource.
        recycler = R.id.recycler_view;
        swipeRefresh = R.id.swipe_refresh;
        progress = R.id.progress_circular;
        fab = R.id.fab;
        actionSearch = R.id.action_search;
        actionEdit = R.id.action_edit;
        actionSearchQr = R.id.action_search_qr;
        solutionDataName = R.id.solution_data_name;
        solutionDataBuilding = R.id.solution_data_building;
        solutionDataTwoLetterCode = R.id.solution_data_two_letter_code;
        solutionDataTargetCount = R.id.solution_data_target_count;
        solutionDataTargetsGood = R.id.solution_data_targets_good;
        solutionDataTargetsBad = R.id.solution_data_targets_bad;
        view_solution = R.id.view_solution;
        view_solution_type = R.id.view_solution_type;
        view_property = R.id.view_property;
        update_sensor_id = R.id.update_sensor_id;
        update_sensor_role = R.id.update_sensor_role;
        update_sensor_save = R.id.update_sensor_save;
        update_sensor_scan = R.id.update_sensor_scan;
        update_sensor_progress = R.id.update_sensor_progress;
    }
}
