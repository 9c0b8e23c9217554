/*
 * Sets the view model factory field of a GroupItem view from outside the class.
 */
package com.welravia.aware.main.home.group;

import androidx.lifecycle.ViewModelProvider;

public final class GroupItemInjector{

    public static void injectViewModelFactory(GroupItem view, ViewModelProvider.Factory viewModelFactory){
        view.viewModelFactory = viewModelFactory;
    }

}
