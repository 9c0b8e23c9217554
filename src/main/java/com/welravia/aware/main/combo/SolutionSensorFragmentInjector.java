/*
 * Writes the given ViewModelProvider.Factory straight into the viewModelFactory field of a
 * SolutionSensorFragment, with no checks.
 */
package com.welravia.aware.main.combo;

public final class SolutionSensorFragmentInjector {

  public static void injectViewModelFactory(SolutionSensorFragment target,
                                            androidx.lifecycle.ViewModelProvider.Factory value) {
    target.viewModelFactory = value;
  }
}
