package app.ui.constants;

import com.welravia.aware.main.R;

public final class ResIdsGroupOne {
    /**
     * These are assigned in a static block, so they are not compile-time constants and cannot be
     * switch labels.
     */
    public static final int firstResId;

    public static final int secondResId;

    public static final int thirdResId;

    static {
        firstResId = R.id.create_target;
        secondResId = R.id.create_equipment;
        thirdResId = R.id.progress_bar;
    }
}
