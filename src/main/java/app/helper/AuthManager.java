/*
 * Decides whether the device's account may go on or must log in. getAuthToken asks AccountManager
 * for a "Full access" token by features. resolveAuthToken then reads the account name, type and
 * token from the result bundle, loads the stored user info through DeviceStore, and checks the
 * token, the role and the device id. An account that passes is pushed into a BehaviorSubject,
 * which observeAccount exposes and clearAuthToken reads. Any failing case starts addAccount and
 * returns its bundle as LOGIN_REQUESTED; saveAccount feeds the same subject directly.
 */
package app.helper;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import app.core.AuthTokenManager;
import app.account.AccountDescription;
import app.account.TokenDescription;
import app.account.api.DeviceStore;

import com.welravia.aware.api.welravia.auth.UserInfo;
import com.welravia.aware.api.welravia.auth.UserInfoChecks;
import com.welravia.aware.api.welravia.devices.DeviceIdProvider;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

public class AuthManager {

    /**
     * Holds the latest account. New observers get it at once, and clearAuthToken reads it through
     * getValue, which is null until storeAccount has run.
     */
    private final BehaviorSubject<AuthTokenManager> accountSubject =
            BehaviorSubject.create();

    private final DeviceIdProvider deviceIdProvider;

    private final DeviceStore accountStore;

    public AuthManager(
            DeviceIdProvider deviceIdProvider,
            DeviceStore accountStore
    ) {
        this.deviceIdProvider = deviceIdProvider;
        this.accountStore = accountStore;
    }

    /**
     * Builds the account from the name, type and token keys of an AccountManager result bundle;
     * Bundle.getString gives null for any key that is missing.
     */
    private AuthTokenManager bundleToAccount(
            Bundle result
    ) {
        final String accountName =
                result.getString(
                        AccountManager.KEY_ACCOUNT_NAME
                );
        final String accountType =
                result.getString(
                        AccountManager.KEY_ACCOUNT_TYPE
                );
        final String token =
                result.getString(
                        AccountManager.KEY_AUTHTOKEN
                );
        return
                new AuthTokenManager(
                        new Account(
                                accountName,
                                accountType
                        ),
                        token
                );
    }

    /**
     * The object from loadUserInfo is cast to UserInfo. Any other type throws ClassCastException.
     */
    private UserInfo loadUserInfo(
            AuthTokenManager account
    ) {
        // The store is keyed by account name and type, the same pair that clearAuthToken builds.
        final AccountDescription description =
                new AccountDescription(
                        account.getAccount().name,
                        account.getAccount().type
                );
        return
                (UserInfo)accountStore.loadUserInfo(
                        description
                );
    }

    /**
     * Only null counts as missing, so an empty device id still passes.
     */
    private boolean hasDeviceId() {
        return
                deviceIdProvider.getDeviceId() != null;
    }

    private boolean isManager(
            UserInfo userInfo
    ) {
        final UserInfoChecks userInfoChecks =
                new UserInfoChecks(
                        userInfo
                );
        return
                userInfoChecks.isManager();
    }

    private boolean isResident(
            UserInfo userInfo
    ) {
        final UserInfoChecks userInfoChecks =
            new UserInfoChecks(
                userInfo
            );
        return
            userInfoChecks.isResident();
    }

    private boolean isVendor(
            UserInfo userInfo
    ) {
        final UserInfoChecks userInfoChecks =
            new UserInfoChecks(
                userInfo
            );
        return
            userInfoChecks.isVendor();
    }

    /**
     * Vendor is not counted as a role here. resolveAuthToken rejects vendors on its own, even when
     * they are also a manager or a resident.
     */
    private boolean hasAnyRole(
            UserInfo userInfo
    ) {
        return
                isManager(
                        userInfo
                ) ||
                        isResident(
                            userInfo
                        );
    }

    /**
     * Returns a raw SingleSource for flatMap. The addAccount calls block on getResult, so they run
     * on the thread that subscribed to getAuthToken, and any exception from getResult makes the
     * Single fail with that error.
     */
    private SingleSource resolveAuthToken(
            AccountManager accountManager,
            Bundle result
    ) throws Exception {
        final String accountName =
                result.getString(
                        AccountManager.KEY_ACCOUNT_NAME
                );
        // An absent or empty name skips every other check: the login flow starts at once and its
        // bundle is returned.
        if (accountName == null || accountName.isEmpty()) {
            final Bundle loginResult =
                    accountManager
                            .addAccount(
                                    "com.welravia.aware",
                                    "Full access",
                                    null,
                                    null,
                                    null,
                                    null,
                                    null
                            )
                            .getResult();
            return
                    Single
                            .just(
                                    new AuthResult(
                                            AuthResult.AuthStatus.LOGIN_REQUESTED,
                                            loginResult
                                    )
                            );
        }
        final AuthTokenManager account =
                bundleToAccount(
                        result
                );
        final UserInfo user =
                loadUserInfo(
                        account
                );
        final String authToken =
                account.getToken();
        // All three must hold: a non-empty token, a manager or resident role, and a device id.
        // Example: a resident with token "abc" and a device id gives true; the same user with an
        // empty token gives false.
        final boolean isUser =
                !(authToken == null || authToken.isEmpty()) &&
                        hasAnyRole(
                            user
                        ) &&
                        hasDeviceId();
        // Vendor status wins over isUser: a vendor who is also a manager, with a token and a
        // device id, still gets LOGIN_REQUESTED.
        if (isVendor(
            user
        ) || !isUser) {
            final Bundle loginResult =
                    accountManager
                            .addAccount(
                                    "com.welravia.aware",
                                    "Full access",
                                    null,
                                    null,
                                    null,
                                    null,
                                    null
                            )
                            .getResult();
            return
                    Single
                            .just(
                                    new AuthResult(
                                            AuthResult.AuthStatus.LOGIN_REQUESTED,
                                            loginResult
                                    )
                            );
        }
        // Only this path publishes the account, so observeAccount sees nothing when a login is
        // requested.
        storeAccount(
            account
        );
        // AUTHENTICATED carries no bundle; result is set only for LOGIN_REQUESTED.
        return
                Single
                        .just(
                                new AuthResult(
                                        AuthResult.AuthStatus.AUTHENTICATED,
                                        null
                                )
                        );
    }

    private void storeAccount(AuthTokenManager account) {
        accountSubject.onNext(account);
    }

    /**
     * getAuthTokenByFeatures is called as soon as this method runs, because the expression before
     * :: is evaluated when the method reference is created. Only the blocking getResult waits
     * until the Single is subscribed.
     */
    public Single<AuthResult> getAuthToken(
            Context context
    ) {
        final AccountManager accountManager =
                AccountManager.get(
                        context.getApplicationContext()
                );
        return Single
                .fromCallable(
                        accountManager
                                .getAuthTokenByFeatures(
                                        "com.welravia.aware",
                                        "Full access",
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null
                                )::getResult
                )
                .flatMap(
                        result ->
                                resolveAuthToken(
                                    accountManager,
                                        result
                                )
                );
    }

    /**
     * hide keeps callers from casting back to the subject and pushing their own accounts.
     */
    public Observable<AuthTokenManager> observeAccount() {
        return accountSubject.hide();
    }

    /**
     * Publishes the account without the token, role or device id checks of resolveAuthToken, and
     * without writing anything to DeviceStore.
     */
    public void saveAccount(
            String owner,
            String type,
            String token
    ) {
        final Account account =
                new Account(
                        owner,
                        type
                );
        storeAccount(
                new AuthTokenManager(
                        account,
                        token
                )
        );
    }

    /**
     * Does nothing until an account has been stored. Otherwise it sets the stored "Full
     * access" token to null.
     */
    public void clearAuthToken() {
        AuthTokenManager account =
                accountSubject.getValue();
        if (account == null) {
            return;
        }
        final AccountDescription accountDescription =
                new AccountDescription(
                        account.getAccount().name,
                        account.getAccount().type
                );
        // Only the "Full access" token of the latest account is set to null. The subject still
        // holds the account together with its old token.
        accountStore.setAuthToken(
                new TokenDescription(
                        accountDescription,
                        "Full access",
                        null
                )
        );
    }

    /**
     * Mutable holder that getAuthToken emits. result holds the addAccount bundle for
     * LOGIN_REQUESTED and null for AUTHENTICATED.
     */
    public static class AuthResult {
        public AuthStatus status;

        public Bundle result;

        public AuthResult(
                AuthStatus status,
                Bundle result
        ) {
            this.status = status;
            this.result = result;
        }

        public enum AuthStatus {
            LOGIN_REQUESTED,
            AUTHENTICATED
        }
    }
}
