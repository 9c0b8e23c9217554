package com.welravia.aware.main.home.group;

import androidx.lifecycle.w;

public final class TargetGroupStateBinder{

    /**
     * Sets the activity's viewModelFactory field to the given factory, replacing the old one.
     */
    public static void setState(TargetGroupActivity activity, w.b factory){
        activity.viewModelFactory = factory;
    }

}
