/*
 * Writes a view-model factory into a TargetGroupActivity's field, which must stay visible to this
 * package.
 */
package com.welravia.aware.main.home.group;

import androidx.lifecycle.ViewModelProvider;

public final class TargetGroupActivityInjector{

    public static void injectViewModelFactory(TargetGroupActivity activity, ViewModelProvider.Factory viewModelFactory){
        activity.viewModelFactory = viewModelFactory;
    }

}
