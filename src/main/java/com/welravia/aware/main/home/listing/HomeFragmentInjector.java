package com.welravia.aware.main.home.listing;

import androidx.lifecycle.w;

/**
 * Assigns the field directly, so it must stay visible to this package.
 */
public final class HomeFragmentInjector {
    public static void injectViewModelFactory(SensorListFragment activity, w.b viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
