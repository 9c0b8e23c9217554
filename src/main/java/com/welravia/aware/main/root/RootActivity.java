/*
 * Launch screen that decides where to go by asking AuthManager for an auth token on the io
 * scheduler. onAuthResult either starts the sign-in intent the result carries, under
 * REQUEST_LOGIN, or opens MenuActivity and finishes. A successful sign-in leads back into
 * checkAccount, so sign-in repeats until a token comes back or the user cancels.
 */
package com.welravia.aware.main.root;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.di2.ComponentFactory;
import app.helper.AuthManager;

import com.welravia.aware.main.menu.MenuActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Launcher: asks AuthManager whether a sign-in is needed, then opens the login screen or the menu.
 */
public class RootActivity extends AppCompatActivity {
    /**
     * Only results with this request code are handled; any other code is ignored.
     */
    private static final int REQUEST_LOGIN = 1;

    AuthManager authManager;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((ComponentFactory) getApplication()).getAppComponent().injectRoot(this);
        super.onCreate(savedInstanceState);

        checkAccount();
    }

    /**
     * getAuthToken blocks on AccountManager, so it runs on the io scheduler.
     */
    private void checkAccount() {
        disposables.add(authManager.getAuthToken(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAuthResult, throwable -> {
                    // Any failure while getting the token is logged and closes the launcher, so
                    // nothing else is shown.
                    timber.log.Timber.e(throwable);
                    finish();
                }));
    }

    private void onAuthResult(AuthManager.AuthResult authResult) {
        if (authResult.status == AuthManager.AuthResult.AuthStatus.LOGIN_REQUESTED) {
            // The sign-in intent is read from the result bundle under AccountManager.KEY_INTENT;
            // this activity stays open to receive its result.
            Intent login = authResult.result.getParcelable(AccountManager.KEY_INTENT);
            startActivityForResult(login, REQUEST_LOGIN);
        } else {
            startActivity(new Intent(this, MenuActivity.class));
            // Finishing removes the launcher from the back stack, so Back from the menu does not
            // land here.
            finish();
        }
    }

    /**
     * A finished sign-in asks again; a cancelled one closes the app.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_LOGIN) {
            return;
        }
        if (resultCode == RESULT_OK) {
            checkAccount();
        } else {
            // A cancelled sign-in, or any other result code, ends the launcher.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing a pending token request keeps onAuthResult from running on a destroyed
        // activity.
        disposables.clear();
        super.onDestroy();
    }
}
