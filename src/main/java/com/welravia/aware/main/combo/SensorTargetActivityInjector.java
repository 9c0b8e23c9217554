/*
 * Writes the given ViewModelProvider.Factory straight into the viewModelFactory field of a
 * SensorTargetActivity, with no checks.
 */
package com.welravia.aware.main.combo;

public final class SensorTargetActivityInjector {

  public static void injectViewModelFactory(SensorTargetActivity target,
                                            androidx.lifecycle.ViewModelProvider.Factory value) {
    target.viewModelFactory = value;
  }
}
