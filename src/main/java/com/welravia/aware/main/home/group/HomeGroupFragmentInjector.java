/*
 * Sets the view model factory field of a HomeGroupFragment from outside the class.
 */
package com.welravia.aware.main.home.group;

import androidx.lifecycle.ViewModelProvider;

public final class HomeGroupFragmentInjector{

    public static void injectViewModelFactory(HomeGroupFragment owner, ViewModelProvider.Factory viewModelFactory){
        owner.viewModelFactory = viewModelFactory;
    }

}
