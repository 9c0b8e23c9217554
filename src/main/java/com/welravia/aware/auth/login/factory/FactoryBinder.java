package com.welravia.aware.auth.login.factory;

import androidx.lifecycle.w;

/**
 * Writes the field directly, so a null fragment throws NullPointerException; a null factory is
 * stored as is.
 */
public final class FactoryBinder {

    public static void setFactory(LoginFragment fragment, w.b viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

}
