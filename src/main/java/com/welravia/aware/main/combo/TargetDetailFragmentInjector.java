/*
 * Writes the given ViewModelProvider.Factory straight into the viewModelFactory field of a
 * TargetDetailFragment, with no checks.
 */
package com.welravia.aware.main.combo;

public final class TargetDetailFragmentInjector {

  public static void injectViewModelFactory(TargetDetailFragment target,
                                            androidx.lifecycle.ViewModelProvider.Factory value) {
    target.viewModelFactory = value;
  }
}
