/*
 * Tests the start flow: RootActivity asks the account service whether a sign-in is needed, then
 * starts LoginActivity for a result or starts the menu and finishes. Screens are built with
 * Robolectric; the intents they start are read off their shadows, through host.await when the
 * root's account check runs off the main thread. HomeHost starts the servers once for the class
 * and can sign an account in ahead of a test. The last test checks that the view model factory,
 * given an empty provider map, still builds a plain ViewModel class.
 */
package com.welravia.aware.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.di2.ViewModelFactoryProvider;

import com.welravia.aware.auth.login.LoginActivity;
import com.welravia.aware.main.home.HomeActivity;
import com.welravia.aware.main.home.HomeHost;
import com.welravia.aware.main.identify.IdentifySensorActivity;
import com.welravia.aware.main.menu.MenuActivity;
import com.welravia.aware.main.root.RootActivity;
import com.welravia.aware.main.solution.CreateSolutionActivity;
import com.welravia.aware.start.HostAccounts;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * RootActivity asks the system's account service (HostAccounts calls the
 * app's authenticator) whether a sign-in is needed and opens the login screen or the menu; the
 * menu's buttons open their screens and log out drops the account's token.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = HostAccounts.class)
public class StartScreensTest {

    private final HomeHost host = new HomeHost();

    @BeforeClass
    public static void startServers() throws Exception {
        HomeHost.startServers();
    }

    @AfterClass
    public static void stopServers() {
        HomeHost.stopServers();
    }

    @Test
    public void withNoAccountTheLoginScreenOpensAndASignInThereLeadsToTheMenu() {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        // The root starts the login for a result once its account check comes back.
        ShadowActivity.IntentForResult login = host.await("the login screen",
                () -> shadowOf(root).getNextStartedActivityForResult());
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // Built from the root's own intent, so the login sees what the root asked for.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        ((EditText) screen.findViewById(R.id.username)).setText("manager@example.com");
        ((EditText) screen.findViewById(R.id.password)).setText("manager-pass");
        screen.findViewById(R.id.login_button).performClick();
        host.await("the login screen to close", screen::isFinishing);
        // Hands the login's result back to the root as the framework would; without it the root
        // never learns the sign-in finished.
        shadowOf(root).receiveResult(login.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        assertEquals(MenuActivity.class.getName(), started(root).getComponent().getClassName());
        assertTrue(root.isFinishing());
    }

    @Test
    public void withASignedInAccountTheMenuOpensAndItsButtonsOpenTheirScreens() {
        // Leaves an account with a stored token, so the root goes straight to the menu.
        host.signIn();
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        Intent menuIntent = started(root);
        assertEquals(MenuActivity.class.getName(), menuIntent.getComponent().getClassName());
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, menuIntent).setup().get();

        assertOpens(menu, R.id.menu_home, HomeActivity.class);
        assertOpens(menu, R.id.menu_identify, IdentifySensorActivity.class);
        assertOpens(menu, R.id.menu_create_solution, CreateSolutionActivity.class);
    }

    @Test
    public void logOutDropsTheAccountsToken() {
        Account account = host.signIn();
        AccountManager accounts = AccountManager.get(HomeHost.app());
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, started(root)).setup().get();
        // A token is present before log out.
        assertTrue(accounts.peekAuthToken(account, "Full access") != null);

        menu.findViewById(R.id.menu_logout).performClick();

        // Log out drops the token from the account service, not just from the screen.
        assertNull(accounts.peekAuthToken(account, "Full access"));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void theScreensViewModelFactoryBuildsAClassThatHasNoProviderOfItsOwn() {
        // An empty map lists no view models, so the factory must fall back for any class.
        ViewModelProvider.Factory factory = ViewModelFactoryProvider.provideViewModelFactory(HomeHost.app(),
                Collections.emptyMap());

        assertTrue(factory.create(PlainModel.class) instanceof PlainModel);
    }

    /** A view model that the screens' provider map does not list. */
    public static class PlainModel extends ViewModel {
    }

    /** The activity the given one starts next (the root asks the account service off the main thread). */
    private Intent started(Activity activity) {
        // Waits because the root's account check runs off the main thread.
        return host.await("a started activity", () -> shadowOf(activity).getNextStartedActivityForResult()).intent;
    }

    /** Taps the menu button; the screen it starts opens. */
    private void assertOpens(MenuActivity menu, int button, Class<? extends Activity> screen) {
        menu.findViewById(button).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees only
        // the latest button's screen.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building the started screen checks that it opens from that intent without throwing.
        Robolectric.buildActivity(screen, intent).setup();
    }
}
