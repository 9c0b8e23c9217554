/*
 * Android account authenticator that returns stored access tokens for the "Full access" token type
 * only. getAuthToken can first clear the stored token. refreshAuthToken then swaps the refresh
 * token for a new access token when the stored one is empty, and the token is read back from the
 * DeviceStore. If that token is still empty, the caller gets a LoginActivity intent instead of a
 * token. A successful refresh saves user info, the access token and the refresh token to the same
 * store. addAccount always answers with a LoginActivity intent.
 */
package com.welravia.aware.auth.authenticate;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welravia.aware.api.welravia.auth.Oauth2Token;
import com.welravia.aware.api.welravia.auth.UserInfo;
import com.welravia.aware.auth.login.LoginActivity;

import app.network.repository.AuthRepository;
import app.network.repository.DeviceRepository;
import app.util.StringUtils;
import app.account.AccountDescription;
import app.account.RefreshDescription;
import app.account.TokenDescription;
import app.account.UserDescription;
import app.account.api.DeviceStore;

public class AccountAuthenticator
        extends AbstractAccountAuthenticator {

    private Context context;
    private AuthRepository authRepository;
    /**
     * Per-account store for access tokens, refresh tokens and user info; every read and write of
     * token state goes through it.
     */
    private DeviceStore repository;

    public AccountAuthenticator(Context context, DeviceRepository devices,
                                AuthRepository auth, DeviceStore repository) {
        super(context);
        this.context = context;
        this.authRepository = auth;
        this.repository = repository;
    }

    private boolean isEmptyToken(String token) {
        return StringUtils.isNullOrEmpty(token);
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
                             String authTokenType, String[] requiredFeatures,
                             Bundle options) {

        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("ACCOUNT_TYPE", accountType);
        intent.putExtra("AUTH_TYPE", authTokenType);
        intent.putExtra("IS_ADDING_ACCOUNT", true);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response,
                                     Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
                               String authTokenType, Bundle options) {

        // Any other token type gets an error bundle at once, without touching the store or the
        // network.
        if (!authTokenType.equals("Full access")) {
            return errorBundle();
        }

        AccountDescription description = new AccountDescription(account.name, account.type);
        // With INVALIDATE_TOKEN true the stored token is cleared first, so refreshAuthToken below
        // sees it as empty and fetches a new one.
        boolean invalidate = options.getBoolean("INVALIDATE_TOKEN");
        if (invalidate) {
            timber.log.Timber.d("Token invalidated");
            repository.clearAuthToken(new TokenDescription(description, authTokenType, null));
        }

        // The refresh has to run before the lookup so that a token it has just saved is the one
        // returned.
        refreshAuthToken(account, authTokenType);

        String authToken = lookupAuthToken(account, authTokenType);
        // Empty here means the store had no token and the refresh exchange produced none either,
        // so the user has to sign in again.
        if (isEmptyToken(authToken)) {
            return promptCredentials(response, account, authTokenType);
        }

        return buildResultBundle(description, authToken);
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // Only "Full access" has a readable label; any other type is returned as its own text.
        switch (authTokenType) {
            case "Full access":
                return "Full access to ExampleCo Account";
        }
        return String.format("%s", authTokenType);
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
                              String[] features) {
        final Bundle result = new Bundle();
        // Reports every requested feature as unsupported, whatever is asked.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
                                    String authTokenType, Bundle options) {
        return null;
    }

    private String getStoredAuthToken(AccountDescription account, String authTokenType) {
        return repository.getAuthToken(new TokenDescription(account, authTokenType, null));
    }

    /**
     * Blocks the calling thread until the refresh call finishes. Any failure is logged and
     * replaced by Oauth2Token.empty(), so refreshAuthToken receives an object instead of an
     * exception.
     */
    private Oauth2Token fetchTokenFromRefreshToken(String refreshToken) {
        try {
            return authRepository.refreshToken(refreshToken).blockingGet();
        } catch (Exception e) {
            timber.log.Timber.e("Failed to obtain auth token from refresh token");
            return Oauth2Token.Companion.empty();
        }
    }

    private String getRefreshToken(AccountDescription account) {
        return repository.getRefreshToken(account);
    }

    private UserInfo fetchUserInfo(String authToken) {
        try {
            return authRepository.fetchUserInfo(authToken);
        } catch (Exception e) {
            timber.log.Timber.e("Failed to obtain auth token from refresh token");
            // refreshAuthToken then keeps the stored user info.
            return null;
        }
    }

    private Bundle errorBundle() {
        final Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ERROR_MESSAGE, "Invalid Auth Token Type");
        return result;
    }

    private String lookupAuthToken(Account account, String authTokenType) {
        return getStoredAuthToken(new AccountDescription(account.name, account.type), authTokenType);
    }

    /**
     * Uses the same LoginActivity as addAccount, but passes the existing account name, which
     * LoginFragment puts in the username field, and leaves out IS_ADDING_ACCOUNT.
     */
    private Bundle promptCredentials(AccountAuthenticatorResponse response, Account account,
                                     String authTokenType) {
        timber.log.Timber.e("Prompt user for credentials...");
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("ACCOUNT_NAME", account.name);
        intent.putExtra("ACCOUNT_TYPE", account.type);
        intent.putExtra("AUTH_TYPE", authTokenType);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

        final Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    /**
     * Does nothing unless the stored token is empty, because otherwise authToken stays null and
     * the first check returns. Example: the stored token is "" and the refresh gives access token
     * "abc". User info is then fetched with "abc", and "abc" plus the new refresh token are saved.
     */
    private void refreshAuthToken(Account account, String authTokenType) {
        AccountDescription description = new AccountDescription(account.name, account.type);
        boolean isEmpty = isEmptyToken(getStoredAuthToken(description, authTokenType));
        String authToken = null;
        Oauth2Token tokenFromRefresh = null;
        if (isEmpty) {
            timber.log.Timber.d("Requesting auth token from refresh token...");

            tokenFromRefresh = fetchTokenFromRefreshToken(getRefreshToken(description));
            authToken = tokenFromRefresh.getAccessToken();
        }
        if (isEmptyToken(authToken)) {
            return;
        }

        UserInfo info = fetchUserInfo(authToken);
        if (info != null) {
            saveUserInfo(description, info);
        }
        // The access token is saved even when fetching user info failed.
        saveToken(description, authTokenType, authToken);
        // tokenFromRefresh cannot be null here, because authToken can only be non-empty after the
        // refresh branch has run.
        saveRefreshToken(description, tokenFromRefresh.getRefreshToken());
    }

    private void saveToken(AccountDescription account, String authTokenType,
                           String authToken) {
        repository.setAuthToken(new TokenDescription(account, authTokenType, authToken));
    }

    private void saveRefreshToken(AccountDescription account, String refreshToken) {
        repository.setRefreshToken(new RefreshDescription(account, refreshToken));
    }

    private void saveUserInfo(AccountDescription account, UserInfo info) {
        repository.saveUserInfo(new UserDescription(account, info));
    }

    /**
     * Builds the success bundle AccountManager expects, holding the account name, account type and
     * token.
     */
    public Bundle buildResultBundle(AccountDescription account, String authToken) {
        final Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.getName());
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.getType());
        result.putString(AccountManager.KEY_AUTHTOKEN, authToken);

        return result;
    }
}
