/*
 * Assigns the given AuthManager straight to RootActivity's authManager field.
 */
package com.welravia.aware.main.root;

import app.helper.AuthManager;

public final class RootActivityInjector {
    public static void injectAuthManager(RootActivity activity, AuthManager authManager) {
        activity.authManager = authManager;
    }
}
