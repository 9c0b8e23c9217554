/*
 * Assigns a ViewModel factory straight into a SelectBuildingFragment's field, so code outside the
 * fragment can inject it.
 */
package com.welravia.aware.auth.login.factory;

import androidx.lifecycle.ViewModelProvider;

public final class FactoryBinder {

    public static void setFactory(SelectBuildingFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

}
