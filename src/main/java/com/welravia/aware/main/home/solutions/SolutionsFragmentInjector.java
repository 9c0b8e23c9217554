/*
 * Sets the view model factory field of a SolutionsFragment from outside the class.
 */
package com.welravia.aware.main.home.solutions;

import androidx.lifecycle.ViewModelProvider;

public final class SolutionsFragmentInjector{

    public static void injectViewModelFactory(SolutionsFragment view, ViewModelProvider.Factory viewModelFactory){
        view.viewModelFactory = viewModelFactory;
    }

}
