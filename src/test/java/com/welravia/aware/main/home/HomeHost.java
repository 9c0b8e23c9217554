package com.welravia.aware.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.sync.SyncRequester;

import com.welravia.aware.auth.login.LoginActivity;
import com.welravia.aware.auth.login.LoginEvent;
import com.welravia.aware.auth.login.LoginResultType;
import com.welravia.aware.auth.login.LoginViewModel;
import com.welravia.aware.main.menu.MenuActivity;

import io.reactivex.observers.TestObserver;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowBinder.CallingIdentity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import stubs.AndroidKeyStoreStandIn;
import stubs.ConfigApiServer;
import stubs.SignInServer;

/**
 * The host around the home screens in tests: the stand-in servers with the app's base URLs on
 * them, a user signed in through the app's login, the system's part of a sync (a sync the app
 * requests runs in the manifest's sync adapter) and the main thread, run until the screen shows
 * what a test waits for. Test classes that use it run with Conscrypt off (the stand-ins' HTTPS
 * needs the JDK's providers).
 */
public final class HomeHost {

    private static final String AUTHORITY = "com.welravia.aware.main.buildingprovider";
    private static final String ACCOUNT_TYPE = "com.welravia.aware";
    private static final String[] URLS = {"aware.config.url", "aware.auth.url", "aware.devices.url", "aware.multilogin.url"};

    private static ConfigApiServer config;
    private static SignInServer signIn;

    private Account account;
    private int syncsRun;

    public static void startServers() throws Exception {
        AndroidKeyStoreStandIn.install();
        config = ConfigApiServer.start(0);
        signIn = SignInServer.start(0);
        System.setProperty(URLS[0], config.baseUrl());
        System.setProperty(URLS[1], signIn.authUrl());
        System.setProperty(URLS[2], signIn.devicesUrl());
        System.setProperty(URLS[3], signIn.multiLoginUrl());
    }

    public static void stopServers() {
        for (String key : URLS) {
            System.clearProperty(key);
        }
        config.close();
        signIn.close();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in through the app's login screen and its view model, against the sign-in stand-in. */
    public Account signIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("ACCOUNT_TYPE", ACCOUNT_TYPE)).setup().get();
        LoginViewModel model = new ViewModelProvider(login).get(LoginViewModel.class);
        TestObserver<LoginEvent> events = model.observeEvents().test();
        model.login("manager@example.com", "manager-pass", ACCOUNT_TYPE);
        events.awaitCount(1, TestObserver.TestWaitStrategy.SLEEP_10MS, 30000);
        assertEquals(LoginResultType.TOKEN_OBTAINED, events.values().get(0).getType());
        account = AccountManager.get(app()).getAccountsByType(ACCOUNT_TYPE)[0];
        return account;
    }

    /** The menu's home button and the activity it starts. */
    public ActivityController<HomeActivity> openHomeFromMenu() {
        Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(com.welravia.aware.main.R.id.menu_home).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertNotNull(started);
        return Robolectric.buildActivity(HomeActivity.class, started).setup();
    }

    /** Fills the database through the app's own solutions sync (as a pull to refresh asks for it). */
    public void syncSolutions() {
        TestObserver<Void> synced = new SyncRequester(app()).syncSolutions(account).test();
        await("the solutions sync", () -> synced.isTerminated());
        synced.assertComplete();
    }

    /** What the layout does when the user pulls it down: it calls the app's refresh listener. */
    public static void pull(SwipeRefreshLayout layout) {
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    /** Waits until the list shows these rows, in this order. */
    public void awaitRows(Supplier<View> list, String... expected) {
        List<String> want = Arrays.asList(expected);
        List<String>[] last = new List[1];
        try {
            await("rows " + want, () -> want.equals(last[0] = rows(list.get())));
        } catch (AssertionError e) {
            assertEquals(want, last[0]);
        }
    }

    /** Taps the row of the list that shows this text. */
    public static void tapRow(View list, String text) {
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View row = ((ViewGroup) list).getChildAt(i);
            StringBuilder shown = new StringBuilder();
            texts(row, shown);
            if (Arrays.asList(shown.toString().split("\\|")).contains(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The first shown view of this type below the root. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the main thread (and the syncs the app requests) until the value is there: a non-null,
     * non-false, non-empty answer. 30 s at most.
     */
    public <T> T await(String what, Supplier<T> value) {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            runRequestedSyncs();
            T answer = value.get();
            if (answer != null && !Boolean.FALSE.equals(answer) && !(answer instanceof List && ((List<?>) answer).isEmpty())) {
                return answer;
            }
            sleep(20);
        }
        throw new AssertionError("waited 30 s for " + what);
    }

    /** Runs the main thread for the given time, syncs included. */
    public void settle(long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            runRequestedSyncs();
        }
    }

    /**
     * What the system's sync manager does with a request it has not served yet: runs it.
     */
    private void runRequestedSyncs() {
        ShadowContentResolver.Status status = account == null ? null : ShadowContentResolver.getStatus(account, AUTHORITY);
        if (status == null || status.syncRequests <= syncsRun) {
            return;
        }
        syncsRun = status.syncRequests;
        try {
            runSync(account, status.syncExtras);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The system's part of one sync: binds the service the manifest registers for
     * "android.content.SyncAdapter", starts the sync through its binder as the system and waits for
     * the adapter's onPerformSync to return and its sync thread to end (until then the adapter turns
     * the account's next sync away as already in progress).
     */
    public static void runSync(Account account, Bundle extras) throws Exception {
        Intent intent = new Intent("android.content.SyncAdapter").setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().queryIntentServices(intent, 0).get(0);
        Service service = Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class),
                intent).create().get();
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(service.onBind(intent));
        CountDownLatch finished = new CountDownLatch(1);
        Thread[] syncThread = new Thread[1];
        // The adapter takes calls from the system only.
        CallingIdentity caller = ShadowBinder.setCallingIdentityForCurrentThread(CallingIdentity.newBuilder()
                .setUid(Process.SYSTEM_UID).setPid(Process.myPid()).setUserHandle(Process.myUserHandle()).build());
        adapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                syncThread[0] = Thread.currentThread();
                finished.countDown();
            }
        }, AUTHORITY, account, extras);
        ShadowBinder.setCallingIdentityForCurrentThread(caller);
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        syncThread[0].join(10000);
    }

    /** The texts shown in each child of the list (one string per row, its texts joined by "|"). */
    public static List<String> rows(View list) {
        List<String> rows = new ArrayList<>();
        if (list != null && list.isShown()) {
            for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
                StringBuilder row = new StringBuilder();
                texts(((ViewGroup) list).getChildAt(i), row);
                rows.add(row.toString());
            }
        }
        return rows;
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) {
            out.append(out.length() == 0 ? "" : "|").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
