/*
 * Login screen opened by the authenticator. It shows LoginFragment and listens to LoginViewModel
 * events. A token event returns the account name, type and access token both as the activity
 * result and to the waiting AccountAuthenticatorResponse. A multi-auth event swaps in a
 * building-selection fragment, and an error event shows a toast. finish reports the stored result
 * to the response, or a cancellation when none was set. The activity also acts as the injector
 * provider its fragments use.
 */
package com.welravia.aware.auth.login;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.welravia.aware.api.welravia.auth.Oauth2Token;
import com.welravia.aware.auth.login.factory.SelectBuildingFragment;

import java.net.UnknownHostException;

import retrofit2.HttpException;

import app.core.shared.auth.R;
import app.auth.di.AuthInjector;
import app.auth.di.AuthInjectorProvider;

public class LoginActivity extends AppCompatActivity implements AuthInjectorProvider {

    private LoginViewModel viewModel;
    private String accountType;
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Non-null only when the launching intent carried a response; finish answers it once and then
     * clears it.
     */
    private AccountAuthenticatorResponse accountAuthenticatorResponse = null;
    /**
     * Set only by a successful login; finish treats null as a cancellation.
     */
    private Bundle resultData = null;
    private AuthInjector component;

    ViewModelProvider.Factory viewModelFactory;

    /**
     * The result data must be stored before finish, because finish reads it to answer the
     * authenticator response.
     */
    private void finishWithResult(final Intent intent) {
        setResultData(intent.getExtras());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void readAccountType() {
        accountType = getIntent().getStringExtra("ACCOUNT_TYPE");
    }

    private void showLoginFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Added on each onCreate; a MULTI_AUTH event later replaces it in the same container.
        transaction.add(R.id.fragment_container, new LoginFragment(), "Login");
        transaction.commit();
    }

    private void setupViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(LoginViewModel.class);
    }

    private void initComponent() {
        // Kept so that getInjector can hand it to fragments, which cast this activity to
        // AuthInjectorProvider.
        component = ((AuthInjectorProvider) getApplication()).getInjector();
        component.injectLoginActivity(this);
    }

    private void observeViewModel() {
        // Events are handled on the main thread because handleEvent changes fragments and shows
        // toasts.
        disposables.add(viewModel
                .observeEvents()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    handleEvent(event);
                }));
    }

    private void handleEvent(LoginEvent event) {
        switch (event.getType()) {
            case TOKEN_OBTAINED:
                returnToken(event.getToken(), event.getUsername());
                break;
            case MULTI_AUTH:
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, new SelectBuildingFragment(), "select");
                // The back-stack entry lets Back return from building selection to the login form.
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case ERROR:
                showError(event.getError());
                break;
        }
    }

    private void showError(Throwable e) {
        String message;
        // Example: no network or DNS gives UnknownHostException and shows "Network unavailable".
        // Every HttpException shows the invalid-credentials text, whatever its status code.
        if (e instanceof UnknownHostException) {
            message = "Network unavailable";
        } else if (e instanceof HttpException) {
            message = "Username and/or password are not valid";
        } else {
            message = String.format("%s: %s", "Login Failed", e.getMessage());
        }
        Context context = getApplicationContext();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        timber.log.Timber.d(e.toString());
    }

    /**
     * The account name comes from the event's username and the account type from the launching
     * intent.
     */
    private void returnToken(Oauth2Token token, String name) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(AccountManager.KEY_ACCOUNT_NAME, name);
        bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, accountType);
        bundle.putString(AccountManager.KEY_AUTHTOKEN, token.getAccessToken());
        intent.putExtras(bundle);

        finishWithResult(intent);
    }

    private void cancelLogin() {
        setResult(RESULT_CANCELED, null);
    }

    /**
     * The response is read from the launching intent, not from the bundle argument.
     * onRequestContinued tells the account framework that the request is still being handled.
     */
    protected void readAuthenticatorResponse(Bundle b) {
        accountAuthenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (accountAuthenticatorResponse != null) {
            accountAuthenticatorResponse.onRequestContinued();
        }
    }

    public final void setResultData(Bundle bundle) {
        resultData = bundle;
    }

    @Override
    public AuthInjector getInjector() {
        return component;
    }

    @Override
    public void finish() {
        // Null-checked and cleared, so the response gets only one onResult or onError even if
        // finish runs again.
        if (accountAuthenticatorResponse != null) {
            if (resultData != null) {
                accountAuthenticatorResponse.onResult(resultData);
            } else {
                accountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            accountAuthenticatorResponse = null;
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelLogin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so getInjector already returns the component while
        // any fragments are restored.
        initComponent();
        super.onCreate(savedInstanceState);
        readAuthenticatorResponse(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Created before observeViewModel adds to it; onDestroy clears it.
        disposables = new io.reactivex.disposables.CompositeDisposable();
        readAccountType();
        showLoginFragment();
        // The view model is scoped to this activity, so LoginFragment gets the same instance
        // through ViewModelProvider(getActivity()).
        setupViewModel();
        observeViewModel();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
