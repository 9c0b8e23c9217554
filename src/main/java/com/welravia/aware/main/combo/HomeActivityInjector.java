package com.welravia.aware.main.combo;

/**
 * Injects the factory into OutputsFragment by a direct package-level field write.
 */
public final class HomeActivityInjector {

  public static void injectViewModelFactory(OutputsFragment target, androidx.lifecycle.w.b value) {
    target.viewModelFactory = value;
  }
}
