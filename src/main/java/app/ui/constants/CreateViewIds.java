/*
 * Holds create-screen view ids under short names, copied from R.
 */
package app.ui.constants;

import com.welravia.aware.main.R;

public final class CreateViewIds {
    public static final int createTarget;

    public static final int createEquipment;

    public static final int progressBar;

    static {
        // Set at class load, so callers never inline them.
        createTarget = R.id.create_target;
        createEquipment = R.id.create_equipment;
        progressBar = R.id.progress_bar;
    }
}
