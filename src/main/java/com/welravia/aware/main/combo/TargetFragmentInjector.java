/*
 * Stores the given ViewModelProvider.Factory in a TargetFragment's viewModelFactory field.
 */
package com.welravia.aware.main.combo;

public final class TargetFragmentInjector {

  public static void injectViewModelFactory(TargetFragment target, androidx.lifecycle.ViewModelProvider.Factory value) {
    target.viewModelFactory = value;
  }
}
