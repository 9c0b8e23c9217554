/*
 * Bound service that exposes AccountAuthenticator to the Android account framework. The
 * application's injector sets the authenticator in onCreate, and that must happen before onBind
 * reads it.
 */
package com.welravia.aware.auth.authenticate;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.auth.di.AuthInjectorProvider;

public class WelraViaAccountAuthenticatorService extends Service {

    AccountAuthenticator authenticator;

    private void injectDependencies() {
        ((AuthInjectorProvider) getApplication()).getInjector()
                .injectAuthenticatorService(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        injectDependencies();
    }
}
