/*
 * Sets LoginFragment's package-private viewModelFactory field so the injector supplies it before
 * setupViewModel runs.
 */
package com.welravia.aware.auth.login;

import androidx.lifecycle.ViewModelProvider;

public final class LoginFragmentInjector {
    public static void injectViewModelFactory(final LoginFragment instance, final ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
