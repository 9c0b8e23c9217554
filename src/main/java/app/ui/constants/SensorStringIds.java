/*
 * Holds sensor-screen string resource ids under short names, copied from R at class load, so none
 * is a compile-time constant.
 */
package app.ui.constants;

import com.welravia.aware.main.R;

public final class SensorStringIds {
    public static final int allUnassigned;

    public static final int role;

    public static final int scanBarcode;

    public static final int selectRole;

    static {
        allUnassigned = R.string.all_unassigned;
        role = R.string.role;
        scanBarcode = R.string.scan_barcode;
        selectRole = R.string.select_role;
    }
}
