package com.welravia.aware.main.home.group;

import androidx.lifecycle.ViewModelProvider;

public final class GroupEditorStateBinder{

    /**
     * Assigns the factory to the editor's viewModelFactory field, overwriting what was there.
     */
    public static void setState(GroupEditor view, ViewModelProvider.Factory state){
        view.viewModelFactory = state;
    }


}
