/*
 * Holds the target search hint string id, copied from R at class load.
 */
package app.ui.constants;

import com.welravia.aware.main.R;

public final class StringIds {
    public static final int search_target_hint;

    static {
        search_target_hint = R.string.search_target_hint;
    }
}
