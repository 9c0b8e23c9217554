package com.welravia.aware.main.combo;

/**
 * Static setter for viewModelFactory; the activity must not read the field before this has run.
 */
public final class AddSensorTargetActivityInjector {

  public static void injectViewModelFactory(AddSensorTargetActivity target,
                                            androidx.lifecycle.w.b value) {
    target.viewModelFactory = value;
  }
}
