package com.welravia.aware.main.home.group;

import androidx.lifecycle.ViewModelProvider;

public final class GroupDetailStateBinder{

    /**
     * Stores the given factory in the view's viewModelFactory field, replacing any earlier one.
     */
    public static void setState(GroupItem view, ViewModelProvider.Factory state){
        view.viewModelFactory = state;
    }

}
