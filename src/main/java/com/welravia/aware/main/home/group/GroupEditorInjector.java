/*
 * Sets the view model factory field of a GroupEditor view from outside the class.
 */
package com.welravia.aware.main.home.group;

import androidx.lifecycle.ViewModelProvider;

public final class GroupEditorInjector{

    public static void injectViewModelFactory(GroupEditor view, ViewModelProvider.Factory viewModelFactory){
        view.viewModelFactory = viewModelFactory;
    }


}
