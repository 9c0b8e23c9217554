package com.welravia.aware.main.menu;

import app.helper.AuthManager;
import app.helper.PendingRepository;

/**
 * Both setters assign fields directly, so those fields must stay visible to this package.
 */
public final class MenuActivityInjector {
    public static void injectSessionRepository(MenuActivity activity, AuthManager sessionRepository) {
        activity.sessionRepository = sessionRepository;
    }

    public static void injectBuildingRepository(MenuActivity activity, PendingRepository buildingRepository) {
        activity.buildingRepository = buildingRepository;
    }
}
