/*
 * Assigns the given ViewModelProvider.Factory straight to IdentifySensorActivity's
 * viewModelFactory field, which must be visible within this package.
 */
package com.welravia.aware.main.identify;

import androidx.lifecycle.ViewModelProvider;

public final class IdentifySensorActivityInjector {
    public static void injectViewModelFactory(IdentifySensorActivity activity, ViewModelProvider.Factory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
