/*
 * Writes the given ViewModelProvider.Factory straight into the viewModelFactory field of an
 * AddSensorTargetActivity, with no checks.
 */
package com.welravia.aware.main.combo;

public final class AddSensorTargetActivityInjector {

  public static void injectViewModelFactory(AddSensorTargetActivity target,
                                            androidx.lifecycle.ViewModelProvider.Factory value) {
    target.viewModelFactory = value;
  }
}
