/*
 * Writes the given ViewModelProvider.Factory straight into the viewModelFactory field of a
 * SolutionInfoFragment, with no checks.
 */
package com.welravia.aware.main.combo;

public final class SolutionInfoFragmentInjector {

  public static void injectViewModelFactory(SolutionInfoFragment target,
                                            androidx.lifecycle.ViewModelProvider.Factory value) {
    target.viewModelFactory = value;
  }
}
