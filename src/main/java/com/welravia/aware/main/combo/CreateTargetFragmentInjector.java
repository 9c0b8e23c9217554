package com.welravia.aware.main.combo;

/**
 * Writes the factory into TargetFormFragment; the field stays null until this is called.
 */
public final class CreateTargetFragmentInjector {

  public static void injectViewModelFactory(TargetFormFragment target,
                                            androidx.lifecycle.w.b value) {
    target.viewModelFactory = value;
  }
}
