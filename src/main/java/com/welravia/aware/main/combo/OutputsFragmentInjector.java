/*
 * Stores the given ViewModelProvider.Factory in an OutputsFragment's viewModelFactory field.
 */
package com.welravia.aware.main.combo;

public final class OutputsFragmentInjector {

  public static void injectViewModelFactory(OutputsFragment target, androidx.lifecycle.ViewModelProvider.Factory value) {
    target.viewModelFactory = value;
  }
}
