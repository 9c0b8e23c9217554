package com.welravia.aware.main.home.group;

import androidx.lifecycle.ViewModelProvider;

public final class TargetGroupStateBinder{

    /**
     * Sets the activity's viewModelFactory field to the given factory, replacing the old one.
     */
    public static void setState(TargetGroupActivity activity, ViewModelProvider.Factory factory){
        activity.viewModelFactory = factory;
    }

}
