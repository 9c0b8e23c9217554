package app.ui.constants;

import com.welravia.aware.main.R;

public final class ResIdsGroupTwo {
    /**
     * This is assigned in a static block, so it is not a compile-time constant and cannot be a
     * switch label.
     */
    public static final int resId;

    static {
        resId = R.drawable.bg_rectangle;
    }
}
