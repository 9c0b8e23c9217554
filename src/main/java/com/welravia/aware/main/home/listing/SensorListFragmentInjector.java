/*
 * Assigns the given ViewModelProvider.Factory straight to SensorListFragment's viewModelFactory
 * field, which must be visible within this package.
 */
package com.welravia.aware.main.home.listing;

import androidx.lifecycle.ViewModelProvider;

public final class SensorListFragmentInjector {
    public static void injectViewModelFactory(SensorListFragment activity, ViewModelProvider.Factory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
