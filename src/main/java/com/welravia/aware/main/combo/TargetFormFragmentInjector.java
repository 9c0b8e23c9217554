/*
 * Writes the given ViewModelProvider.Factory straight into the viewModelFactory field of a
 * TargetFormFragment, with no checks.
 */
package com.welravia.aware.main.combo;

public final class TargetFormFragmentInjector {

  public static void injectViewModelFactory(TargetFormFragment target,
                                            androidx.lifecycle.ViewModelProvider.Factory value) {
    target.viewModelFactory = value;
  }
}
