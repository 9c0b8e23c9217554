/*
 * Holds layout resource ids under short names, copied from R when the class loads.
 */
package app.ui.constants;

import com.welravia.aware.main.R;

public final class LayoutIds {
    public static final int sensorList;

    public static final int listItem;

    public static final int fragment_solution_info;

    public static final int fragment_sensor_update;

    static {
        sensorList = R.layout.fragment_sensor_list;
        // listItem is the target-status row layout, despite its general name.
        listItem = R.layout.item_target_status;
        fragment_solution_info = R.layout.fragment_solution_info;
        fragment_sensor_update = R.layout.fragment_sensor_update;
    }
}
