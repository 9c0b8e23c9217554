/*
 * Exposes the bg_rectangle drawable's resource id as a static constant.
 */
package app.ui.constants;

import com.welravia.aware.main.R;

public final class DrawableIds {
    public static final int bgRectangle;

    static {
        bgRectangle = R.drawable.bg_rectangle;
    }
}
