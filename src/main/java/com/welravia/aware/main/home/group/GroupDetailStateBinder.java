package com.welravia.aware.main.home.group;

import androidx.lifecycle.w;

public final class GroupDetailStateBinder{

    /**
     * Stores the given factory in the view's viewModelFactory field, replacing any earlier one.
     */
    public static void setState(GroupItem view, w.b state){
        view.viewModelFactory = state;
    }

}
