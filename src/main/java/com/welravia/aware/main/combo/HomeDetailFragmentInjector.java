package com.welravia.aware.main.combo;

/**
 * Sets SensorDetailFragment.viewModelFactory; callers must pass the factory before the fragment
 * uses it.
 */
public final class HomeDetailFragmentInjector {

  public static void injectViewModelFactory(SensorDetailFragment target,
                                            androidx.lifecycle.w.b value) {
    target.viewModelFactory = value;
  }
}
