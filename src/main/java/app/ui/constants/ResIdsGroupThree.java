package app.ui.constants;

import com.welravia.aware.main.R;

public final class ResIdsGroupThree {
    /**
     * These are assigned in a static block, so they are not compile-time constants and cannot be
     * switch labels.
     */
    public static final int firstResId;

    public static final int secondResId;

    public static final int thirdResId;

    public static final int fourthResId;

    static {
        firstResId = R.string.all_unassigned;
        secondResId = R.string.role;
        thirdResId = R.string.scan_barcode;
        fourthResId = R.string.select_role;
    }
}
