/*
 * Static helper that sets the service's package-private authenticator field so the application's
 * injector can supply it.
 */
package com.welravia.aware.auth.authenticate;

public final class AuthenticatorServiceInjector {
    public static void injectAuthenticator(final WelraViaAccountAuthenticatorService instance, final AccountAuthenticator authenticator) {
        instance.authenticator = authenticator;
    }
}
