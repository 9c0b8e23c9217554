/*
 * Declares the auth component as an injector and a fluent builder that takes the app graph and
 * three service URLs before building it.
 */
package app.auth.di;

import app.di.AppGraph;

public interface AuthComponent extends AuthInjector {

    interface AuthComponentBuilder {

        AuthComponentBuilder setModule(AppGraph appGraph);


        AuthComponentBuilder setAuthUrl(String authUrl);

        AuthComponentBuilder setMultiLoginUrl(String multiLoginUrl);

        AuthComponentBuilder setDevicesUrl(String devicesUrl);

        AuthComponent build();
    }
}
