package com.welravia.aware.main.di;

import app.di2.ComponentFactory;

/**
 * The name the screens cast the application to; it offers what ComponentFactory offers.
 */
public interface ProvisionInjector extends ComponentFactory {
}
