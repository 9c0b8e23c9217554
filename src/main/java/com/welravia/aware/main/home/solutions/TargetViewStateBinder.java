package com.welravia.aware.main.home.solutions;

import androidx.lifecycle.ViewModelProvider;

public final class TargetViewStateBinder{

    /**
     * Writes the factory into the fragment's viewModelFactory field, replacing any earlier value.
     */
    public static void setState(SolutionsFragment view, ViewModelProvider.Factory factory){
        view.viewModelFactory = factory;
    }

}
