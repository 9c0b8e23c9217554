/*
 * Assigns an AuthManager and a PendingRepository straight to MenuActivity's fields, one method for
 * each, so they can be filled from outside the activity.
 */
package com.welravia.aware.main.menu;

import app.helper.AuthManager;
import app.helper.PendingRepository;

public final class MenuActivityInjector {
    public static void injectAuthManager(MenuActivity activity, AuthManager authManager) {
        activity.authManager = authManager;
    }

    public static void injectRepository(MenuActivity activity, PendingRepository repository) {
        activity.repository = repository;
    }
}
