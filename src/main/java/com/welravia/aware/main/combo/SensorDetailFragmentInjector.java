/*
 * Writes the given ViewModelProvider.Factory straight into the viewModelFactory field of a
 * SensorDetailFragment, with no checks.
 */
package com.welravia.aware.main.combo;

public final class SensorDetailFragmentInjector {

  public static void injectViewModelFactory(SensorDetailFragment target,
                                            androidx.lifecycle.ViewModelProvider.Factory value) {
    target.viewModelFactory = value;
  }
}
