package com.welravia.aware.main.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.sync.SyncRequester;

import com.welravia.aware.auth.login.LoginActivity;
import com.welravia.aware.auth.login.LoginEvent;
import com.welravia.aware.auth.login.LoginResultType;
import com.welravia.aware.auth.login.LoginViewModel;
import com.welravia.aware.core.db.AppDatabase;
import com.welravia.aware.main.home.HomeHost;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowContentResolver;

import stubs.AndroidKeyStoreStandIn;
import stubs.ConfigApiServer;
import stubs.SignInServer;

/**
 * A signed-in user's sync requests, as the app makes them, reach the sync adapter
 * the manifest registers, which reads the stand-in API and fills the database through
 * AwareDataProvider. Conscrypt stays off: the stand-ins' HTTPS in this JVM needs the JDK's own
 * providers.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BackgroundSyncTest {

    /**
     * Must match HomeHost's authority: requests are recorded and read back under this one, while
     * runSync starts the adapter under its own copy.
     */
    private static final String AUTHORITY = "com.welravia.aware.main.buildingprovider";
    private static final String ACCOUNT_TYPE = "com.welravia.aware";

    private static ConfigApiServer config;
    private static SignInServer signIn;

    @BeforeClass
    public static void startServers() throws Exception {
        AndroidKeyStoreStandIn.install();
        config = ConfigApiServer.start(0);
        signIn = SignInServer.start(0);
        // The URLs are read from the started servers, so they must be set after both start calls
        // and before any test signs in.
        System.setProperty("aware.config.url", config.baseUrl());
        System.setProperty("aware.auth.url", signIn.authUrl());
        System.setProperty("aware.devices.url", signIn.devicesUrl());
        System.setProperty("aware.multilogin.url", signIn.multiLoginUrl());
    }

    @AfterClass
    public static void stopServers() {
        for (String key : new String[] {"aware.config.url", "aware.auth.url", "aware.devices.url", "aware.multilogin.url"}) {
            System.clearProperty(key);
        }
        config.close();
        signIn.close();
    }

    @Test
    public void solutionsSyncStoresTheServersSolutionsAndTheirProperties() throws Exception {
        Account account = signIn();

        // The observer subscribes before the request is served, so it receives the completion that
        // follows runRequestedSync.
        TestObserver<Void> synced = new SyncRequester(app()).syncSolutions(account).test();
        runRequestedSync(account);

        synced.awaitDone(10, TimeUnit.SECONDS).assertComplete();
        assertEquals(set("Harbor Tower Leak Detection", "Harbor Tower Temperature", "Harbor Lofts Leak Detection",
                "Elm Court Leak Detection"), rows("solution", "solution_name", 4));
        assertEquals(set("Harbor Tower", "Harbor Lofts", "Elm Court"), rows("property", "property_name", 3));
    }

    @Test
    public void equipmentSyncStoresThePropertysCategoriesAndItems() throws Exception {
        Account account = signIn();

        TestObserver<Void> synced = new SyncRequester(app()).syncEquipment(account, "10").test();
        runRequestedSync(account);

        synced.awaitDone(10, TimeUnit.SECONDS).assertComplete();
        assertEquals(set("Water Heaters", "HVAC"), rows("equipment_path", "equipment_category_name", 2));
        assertEquals(set("Water heater 101", "Water heater 102", "Boiler 1", "Air handler 1"),
                rows("equipment_item", "equipment_item_name", 4));
    }

    @Test
    public void fullSyncStoresTypesRolesTargetTypesLinksAndCustomers() throws Exception {
        Account account = signIn();

        // Without force_refresh, this manual request is what the adapter turns into a full sync
        // when no solutions are cached.
        ContentResolver.requestSync(account, AUTHORITY, manual());
        runRequestedSync(account);

        assertFullSync();
    }

    /** Rows in the solution table mean a full sync is skipped, unless "force_refresh" asks for it. */
    @Test
    public void fullSyncRunsOverCachedSolutionsOnlyWhenForced() throws Exception {
        Account account = signIn();
        TestObserver<Void> synced = new SyncRequester(app()).syncSolutions(account).test();
        runRequestedSync(account);
        synced.awaitDone(10, TimeUnit.SECONDS).assertComplete();

        ContentResolver.requestSync(account, AUTHORITY, manual());
        runRequestedSync(account);
        // A count of 0 makes await return after its first read, so this checks the roles table
        // right after the skipped sync without waiting.
        assertEquals(set(), rows("solution_role", "solution_role_name", 0));

        Bundle forced = manual();
        // Same request as before except for this flag, which makes the adapter sync over the
        // cached solutions.
        forced.putBoolean("force_refresh", true);
        ContentResolver.requestSync(account, AUTHORITY, forced);
        runRequestedSync(account);
        assertFullSync();
    }

    private void assertFullSync() throws Exception {
        assertEquals(set("Leak Detection", "Temperature Monitoring", "Access Control"),
                rows("solution_type", "solution_type_name", 3));
        assertEquals(set("Leak Sensor", "Shutoff Valve", "Temperature Sensor", "Humidity Sensor", "Door Sensor"),
                rows("solution_role", "solution_role_name", 5));
        assertEquals(set("Unit", "Mechanical Room", "Common Area", "Entrance"),
                rows("target_type", "target_type_name", 4));
        assertEquals(set("Harbor Living Group", "Elm Street Residences"), rows("customer", "name", 2));
        // Each link reads solution type id, a dash, then target type id; for example, "2-3" pairs
        // solution type 2 with target type 3.
        assertEquals(set("1-1", "1-2", "2-1", "2-3", "3-4"), links(5));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in through the app's login screen and its view model, against the sign-in stand-in. */
    private static Account signIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("ACCOUNT_TYPE", ACCOUNT_TYPE)).setup().get();
        LoginViewModel model = new ViewModelProvider(login).get(LoginViewModel.class);
        TestObserver<LoginEvent> events = model.observeEvents().test();
        model.login("manager@example.com", "manager-pass", ACCOUNT_TYPE);
        // Polls every 10 ms for up to 30 s; only the first event is checked, and it must report an
        // obtained token.
        events.awaitCount(1, TestObserver.TestWaitStrategy.SLEEP_10MS, 30000);
        assertEquals(LoginResultType.TOKEN_OBTAINED, events.values().get(0).getType());
        // Index 0 throws if the login stored no account of this type.
        return AccountManager.get(app()).getAccountsByType(ACCOUNT_TYPE)[0];
    }

    private static Bundle manual() {
        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        return extras;
    }

    /** What the system's sync manager does with the last request. */
    private static void runRequestedSync(Account account) throws Exception {
        // Uses the extras of the most recently recorded request, so a test must make its request
        // before calling this.
        HomeHost.runSync(account, ShadowContentResolver.getStatus(account, AUTHORITY).syncExtras);
    }

    /**
     * The column's values in the provider's table, once it holds the given number of rows (10 s at
     * most). Read off the main thread, as Room requires.
     */
    private static Set<String> rows(String path, String column, int count) {
        Uri uri = Uri.parse("content://" + AUTHORITY + "/" + path);
        // The query runs again on every poll, so each pass opens a fresh cursor.
        return await(count, () -> app().getContentResolver().query(uri, null, null, null, null), column);
    }

    /** The solution type / target type links (the provider has no query for them). */
    private static Set<String> links(int count) {
        // A separate database instance is opened for this one read and closed once the values are
        // collected.
        AppDatabase database = AppDatabase.buildDatabase(app());
        Set<String> links = await(count, () -> database.query("SELECT solution_type_id || '-' || target_type_id AS link"
                + " FROM SolutionTypeDeploymentTargetTypeXrefEntity", null), "link");
        database.close();
        return links;
    }

    private static Set<String> await(int count, Callable<Cursor> query, String column) {
        // Runs on the io scheduler and blocks for the result, so the caller gets the values
        // synchronously while the query stays off the main thread.
        return Single.fromCallable(() -> {
            Set<String> values = new TreeSet<>();
            // Re-reads every 50 ms for up to 10 s; on timeout it returns what it last read, so
            // assertEquals shows the shortfall instead of a timeout error.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                // Cleared each pass so the set holds one read's rows, not a union across polls.
                values.clear();
                try (Cursor cursor = query.call()) {
                    while (cursor.moveToNext()) {
                        values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
                    }
                }
                // At least, not exactly: a table that already holds more rows ends the wait, and
                // the caller's assertEquals then shows the extra values.
                if (values.size() >= count) {
                    break;
                }
            }
            return values;
        }).subscribeOn(Schedulers.io()).blockingGet();
    }

    private static Set<String> set(String... values) {
        // Both sides are TreeSets, so equality ignores order and duplicates, and failure messages
        // list values sorted.
        return new TreeSet<>(Arrays.asList(values));
    }
}
