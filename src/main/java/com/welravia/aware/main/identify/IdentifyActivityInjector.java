package com.welravia.aware.main.identify;

import androidx.lifecycle.w;

/**
 * Assigns the field directly, so it must stay visible to this package.
 */
public final class IdentifyActivityInjector {
    public static void injectViewModelFactory(IdentifySensorActivity activity, w.b viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
