/*
 * Sets LoginActivity's package-private viewModelFactory field so the injector supplies it before
 * setupViewModel runs.
 */
package com.welravia.aware.auth.login;

import androidx.lifecycle.ViewModelProvider;

public final class LoginActivityInjector {
    public static void injectViewModelFactory(final LoginActivity instance, final ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
