/*
 * Drives sign-in end to end: AccountManager calls go through the HostAccounts shadow to the app's
 * authenticator, LoginActivity screens are built with Robolectric and filled in by signIn, and
 * outcomes are checked in the account store, the activity result and the UserInfo kept in the
 * account's user data. HomeHost starts the servers the sign-in talks to once for the class and
 * stops them after. Because sign-in finishes asynchronously, tests wait with host.await for a
 * described condition, and answer waits on an account-service future before reading it.
 */
package com.welravia.aware.auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import app.core.AuthTokenManager;
import app.core.DeviceException;
import app.core.shared.auth.R;
import app.di.DeviceIdStore;
import app.helper.TokenStore;

import com.welravia.aware.api.welravia.auth.UserInfo;
import com.welravia.aware.auth.login.LoginActivity;
import com.welravia.aware.main.home.HomeHost;
import com.welravia.aware.start.HostAccounts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in through LoginActivity/LoginFragment against the sign-in stand-in, the
 * vendor's building choice, and the app's account authenticator as the system's account service
 * (HostAccounts) calls it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = HostAccounts.class)
public class SignInTest {

    /**
     * The account type used by every account-service call and Account here.
     */
    private static final String TYPE = "com.welravia.aware";
    /**
     * The auth token type that tokens are stored and requested under.
     */
    private static final String FULL_ACCESS = "Full access";

    private final HomeHost host = new HomeHost();
    private final AccountManager accounts = AccountManager.get(HomeHost.app());

    @BeforeClass
    public static void startServers() throws Exception {
        HomeHost.startServers();
    }

    @AfterClass
    public static void stopServers() {
        HomeHost.stopServers();
    }

    @Test
    public void addAccountOpensTheLoginWhereAManagerSignsInAndTheAccountGoesBack() throws Exception {
        // With no activity passed, the account service hands back the login intent under
        // KEY_INTENT instead of starting it.
        Intent intent = answer(accounts.addAccount(TYPE, FULL_ACCESS, null, null, null, null, null))
                .getParcelable(AccountManager.KEY_INTENT);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The system's side of the request, which the login screen reports to.
        Bundle[] returned = new Bundle[1];
        // The login screen reports through this response; onResult keeps the bundle it sends.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, new AccountAuthenticatorResponse(
                new IAccountAuthenticatorResponse.Stub() {
                    @Override
                    public void onResult(Bundle result) {
                        returned[0] = result;
                    }

                    @Override
                    public void onRequestContinued() {
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Any error reported on the request fails the test.
                        throw new AssertionError(code + ": " + message);
                    }
                }));

        LoginActivity login = open(intent);
        signIn(login, "manager@example.com", "manager-pass");
        // The screen finishing marks the end of the asynchronous sign-in.
        host.await("the login screen to close", login::isFinishing);

        Account account = new Account("manager@example.com", TYPE);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(account.name, returned[0].getString(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals(TYPE, returned[0].getString(AccountManager.KEY_ACCOUNT_TYPE));
        // Exactly one account of this type exists after sign-in.
        assertArrayEquals(new Account[]{account}, accounts.getAccountsByType(TYPE));
        // The token sent back is the one cached for the account.
        assertEquals(returned[0].getString(AccountManager.KEY_AUTHTOKEN), accounts.peekAuthToken(account, FULL_ACCESS));
        // The refresh token is kept in user data, where getAuthToken later finds it.
        assertNotNull(accounts.getUserData(account, "REFRESH_TOKEN"));
        assertEquals("11", userInfo(account).getAccountType());
        // Sign-in also leaves a device id behind.
        assertNotNull(new DeviceIdStore(HomeHost.app()).getDeviceId());
    }

    @Test
    public void vendorPicksABuildingAndSignsIntoIt() {
        // Opened with only ACCOUNT_TYPE and no authenticator response, so the outcome is read from
        // the activity's result intent.
        LoginActivity login = open(new Intent().putExtra("ACCOUNT_TYPE", TYPE));
        signIn(login, "vendor@example.com", "vendor-pass");
        // The list shows the buildings' names (it is given no address or phone).
        host.awaitRows(() -> login.findViewById(com.welravia.aware.auth.R.id.building_list),
                "Harbor Tower||", "Harbor Lofts||", "Elm Court||");

        // Tapping a row chooses that building and signs into it.
        HomeHost.tapRow(login.findViewById(com.welravia.aware.auth.R.id.building_list), "Elm Court");
        host.await("the login screen to close", login::isFinishing);

        Account account = new Account("vendor@example.com", TYPE);
        assertEquals(account.name, shadowOf(login).getResultIntent().getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals(shadowOf(login).getResultIntent().getStringExtra(AccountManager.KEY_AUTHTOKEN),
                accounts.peekAuthToken(account, FULL_ACCESS));
        // The stored session is the building user's.
        assertEquals("Vic Vendor (Elm Court)", userInfo(account).getName());
    }

    @Test
    public void wrongPasswordAndRefusedRoleShowTheirMessages() {
        LoginActivity login = open(new Intent().putExtra("ACCOUNT_TYPE", TYPE));

        signIn(login, "manager@example.com", "not-the-password");
        // The toast count is cumulative, so the second failure below waits for 2.
        host.await("a message", () -> ShadowToast.shownToastCount() == 1);
        assertEquals("Username and/or password are not valid", ShadowToast.getTextOfLatestToast());

        signIn(login, "guest@example.com", "guest-pass");
        host.await("a message", () -> ShadowToast.shownToastCount() == 2);
        assertEquals("Login Failed: User Type Unknown!", ShadowToast.getTextOfLatestToast());
        // Neither failure closes the screen.
        assertFalse(login.isFinishing());
    }

    /** A resident's token, served while stored and renewed through the refresh token once invalidated. */
    @Test
    public void getAuthTokenServesTheStoredTokenAndRefreshesAnInvalidatedOne() throws Exception {
        LoginActivity login = open(new Intent().putExtra("ACCOUNT_TYPE", TYPE));
        signIn(login, "resident@example.com", "resident-pass");
        host.await("the login screen to close", login::isFinishing);
        Account account = new Account("resident@example.com", TYPE);
        String stored = accounts.peekAuthToken(account, FULL_ACCESS);
        // While stored, getAuthToken serves the cached token unchanged.
        assertEquals(stored, token(account));

        // Twice: the second refresh needs the refresh token the first one stored.
        for (int i = 0; i < 2; i++) {
            // Dropping the cached token forces the next getAuthToken to use the refresh token.
            accounts.invalidateAuthToken(TYPE, stored);
            String renewed = token(account);
            assertNotNull(renewed);
            // A refreshed token must differ from the one it replaces and is cached in its place.
            assertNotEquals(stored, renewed);
            assertEquals(renewed, accounts.peekAuthToken(account, FULL_ACCESS));
            stored = renewed;
        }
        assertEquals("141", userInfo(account).getAccountType());
    }

    @Test
    public void getAuthTokenAnswersWithTheLoginWhenNoTokenCanBeHad() throws Exception {
        Account account = new Account("manager@example.com", TYPE);
        // Added with no password and no tokens, so the authenticator has nothing to refresh with.
        accounts.addAccountExplicitly(account, null, null);

        Bundle answer = answer(accounts.getAuthToken(account, FULL_ACCESS, null, false, null, null));

        Intent intent = answer.getParcelable(AccountManager.KEY_INTENT);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The login screen opens on the account's name.
        assertEquals(account.name, ((EditText) open(intent).findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void aDeviceErrorWithNoReasonLeavesTheTokenAsItIs() throws Exception {
        // The manager starts out holding a known token so any change shows.
        AuthTokenManager manager = new AuthTokenManager(new Account("manager@example.com", TYPE), "a-token");

        manager.handleAuthError(new DeviceException(), HomeHost.app());

        assertEquals("a-token", manager.getToken());
    }

    private LoginActivity open(Intent intent) {
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Fills in both fields and taps the button; the outcome arrives later.
     */
    private static void signIn(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }

    /** The answer of an account service call, the main thread running meanwhile. */
    private Bundle answer(AccountManagerFuture<Bundle> future) throws Exception {
        host.await("the account service's answer", future::isDone);
        // The future is done by now, so getResult returns without waiting.
        return future.getResult();
    }

    private String token(Account account) throws Exception {
        // Null when the answer is a login intent rather than a token.
        return answer(accounts.getAuthToken(account, FULL_ACCESS, null, false, null, null))
                .getString(AccountManager.KEY_AUTHTOKEN);
    }

    private UserInfo userInfo(Account account) {
        // UserInfo is read back from the account's user data under USER_INFO.
        return (UserInfo) new TokenStore(null).readSerializedData(accounts, account, "USER_INFO");
    }
}
