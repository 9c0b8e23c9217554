package com.welravia.aware.main.combo;

/**
 * Sets SensorDetailFragment.viewModelFactory; callers must pass the factory before the fragment
 * uses it.
 */
public final class HomeDetailFragmentInjector {

  public static void injectViewModelFactory(SensorDetailFragment target,
                                            androidx.lifecycle.ViewModelProvider.Factory value) {
    target.viewModelFactory = value;
  }
}
