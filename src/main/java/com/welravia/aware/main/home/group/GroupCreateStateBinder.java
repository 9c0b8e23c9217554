package com.welravia.aware.main.home.group;

import androidx.lifecycle.ViewModelProvider;

public final class GroupCreateStateBinder{

    /**
     * Puts the factory into the fragment's viewModelFactory field, replacing the previous value.
     */
    public static void setState(HomeGroupFragment owner, ViewModelProvider.Factory state){
        owner.viewModelFactory = state;
    }

}
