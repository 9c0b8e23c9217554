/*
 * Stores a ViewModelProvider.Factory in a HomeActivity's viewModelFactory field.
 */
package com.welravia.aware.main.home;

public final class HomeActivityInjector {

    public static void injectViewModelFactory(HomeActivity owner, androidx.lifecycle.ViewModelProvider.Factory viewModelFactory){
        owner.viewModelFactory = viewModelFactory;
    }
}
