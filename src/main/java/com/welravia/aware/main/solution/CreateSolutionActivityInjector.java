/*
 * Assigns the given ViewModelProvider.Factory straight to CreateSolutionActivity's
 * viewModelFactory field, which must be visible within this package.
 */
package com.welravia.aware.main.solution;

import androidx.lifecycle.ViewModelProvider;

public final class CreateSolutionActivityInjector {
    public static void injectViewModelFactory(CreateSolutionActivity activity, ViewModelProvider.Factory viewModelFactory)
    {
        activity.viewModelFactory = viewModelFactory;
    }
}
