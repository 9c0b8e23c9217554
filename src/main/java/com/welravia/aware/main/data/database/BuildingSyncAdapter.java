/*
 * Keeps a local content provider in step with remote building data. It reads the framework's sync
 * extras to pick either one table group or a full pass. Each group runs as an RxJava chain:
 * resolve the current account, fetch through DeviceReadRepository with its token, hand errors to
 * AuthTokenManager, then map the records to ContentValues and bulk insert them. All subscriptions
 * share one CompositeDisposable, which a cancel clears. Writes happen on io scheduler threads, so
 * onPerformSync can return before any table has been written.
 */
package com.welravia.aware.main.data.database;

import android.accounts.Account;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import app.core.AuthTokenManager;
import app.helper.AuthManager;
import app.helper.DeviceReadRepository;
import app.model.DeviceRecord;
import app.model.EquipmentCategoryData;
import app.model.EquipmentItemData;
import app.model.PropertyData;
import app.model.SolutionData;
import app.model.SolutionRoleData;
import app.model.SolutionTargetLink;
import app.model.SolutionTypeData;
import app.model.TypeData;

import com.welravia.aware.core.db.BuildingProviderContract;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Sync adapter that loads building data through the repositories and writes it into the tables of
 * the "com.welravia.aware.main.buildingprovider" authority with bulkInsert. Every table writer
 * also runs when a load fails, with an empty list, so each table gets one bulkInsert call per pass
 * either way.
 */
public class BuildingSyncAdapter extends AbstractThreadedSyncAdapter {
    /**
     * Source of every remote list; each fetch method passes it the token of the account resolved
     * by authManager.
     */
    private final DeviceReadRepository dataStore;
    /**
     * Supplies the account stream that every loader reads once through firstOrError before
     * fetching.
     */
    private final AuthManager authManager;
    /**
     * Holds every subscription from every pass for the life of the adapter, so that onSyncCanceled
     * can dispose all in-flight loads at once.
     */
    private final CompositeDisposable disposables;

    public BuildingSyncAdapter(Context context,
                               AuthManager authManager,
                               DeviceReadRepository dataStore,
                               boolean autoInitialize) {
        // autoInitialize goes unchanged to AbstractThreadedSyncAdapter.
        super(context, autoInitialize);
        this.authManager = authManager;
        this.dataStore = dataStore;
        // Created once per adapter instance, not per sync pass, so subscriptions from earlier
        // passes stay in it until a cancel clears it.
        this.disposables = new CompositeDisposable();
    }

    /**
     * Dispatches on boolean extras in a fixed priority order, and the first matching flag wins and
     * returns. For example, extras with both "properties" and "customers" set to true sync only
     * properties. With no single-table flag set, it takes the cached-or-full path at the end.
     * Every branch only starts asynchronous work, so the method returns once the subscriptions
     * exist.
     */
    @Override
    public void onPerformSync(Account account,
                              Bundle extras,
                              String authority,
                              ContentProviderClient provider,
                              SyncResult syncResult) {
        Timber.i("Start Sync...");

        // Thread.interrupted() also clears the interrupt flag, and an interrupted pass does no
        // work at all, not even the empty writes that skipSync does.
        if (Thread.interrupted()) {
            return;
        }

        // The getBoolean default of false means a missing key never selects a branch.
        boolean syncSolutions = extras.getBoolean("solutions", false);
        if (syncSolutions) {
            syncSolutions(provider);
            return;
        }

        boolean syncProperties = extras.getBoolean("properties", false);
        if (syncProperties) {
            syncProperties(provider);
            return;
        }

        boolean syncSolutionTypes = extras.getBoolean("solution_types", false);
        if (syncSolutionTypes) {
            syncSolutionTypes(provider);
            return;
        }

        boolean syncEquipment = extras.getBoolean("equipment", false);
        // Bundle.getString with a default gives "" for both a missing key and an explicit null, so
        // propertyId is never null here.
        String propertyId = extras.getString("property_id", "");
        // The equipment flag alone is not enough. With an empty or missing property_id the check
        // falls through to the xref, customer and cached/full checks that follow.
        if (syncEquipment && !propertyId.isEmpty()) {
            syncEquipment(provider, propertyId);
            return;
        }

        boolean syncSolutionTypeTargetTypeXrefs = extras.getBoolean("solution_type_target_type_xrefs", false);
        if (syncSolutionTypeTargetTypeXrefs) {
            syncTargetTypeXrefs(provider);
            return;
        }

        boolean syncCustomers = extras.getBoolean("customers", false);
        if (syncCustomers) {
            syncCustomers(provider);
            return;
        }

        // Only reached when none of the single-table flags matched; force_refresh then overrides
        // the cache check.
        boolean shouldRefresh = extras.getBoolean("force_refresh", false);
        // Cached data means at least one row in Solutions. A query failure or a null cursor counts
        // as no cache, so it leads to a full sync.
        if (hasCachedData(provider) && !shouldRefresh) {
            skipSync(provider);
            return;
        }

        // The subscriptions start in this order, but each runs on the io scheduler, so the order
        // in which the tables get written is not fixed. Equipment is never part of a full pass.
        syncSolutionTypes(provider);
        syncSolutionRoles(provider);
        syncTargetTypes(provider);
        // Runs synchronously on the sync thread, writing an empty property set at once.
        // handleSolutions writes the real properties later, once solutions arrive.
        syncProperties(provider);
        syncSolutions(provider);
        syncTargetTypeXrefs(provider);
        syncCustomers(provider);
    }

    @Override
    public void onSyncCanceled() {
        super.onSyncCanceled();
        // clear() disposes every pending load and empties the container but leaves it usable, so a
        // later onPerformSync can add new subscriptions to it.
        disposables.clear();
    }

    // Syncing

    private void syncSolutionTypes(ContentProviderClient provider) {
        // Each sync method follows this pattern: the loader's result goes to a handle method that
        // writes the rows, and a failure that gets past retryWhen goes to an error handler that
        // writes an empty list instead.
        disposables.add(loadSolutionTypes()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(solutionTypeList -> handleSolutionTypes(provider, solutionTypeList),
                        throwable -> handleSolutionTypesError(provider, throwable)));
    }

    private void syncSolutionRoles(ContentProviderClient provider) {
        disposables.add(loadSolutionRoles()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(solutionRolesList -> handleSolutionRoles(provider, solutionRolesList),
                        throwable -> handleSolutionRolesError(provider, throwable)));
    }

    private void syncTargetTypes(ContentProviderClient provider) {
        Uri uri = new Uri.Builder().scheme("content").authority("com.welravia.aware.main.buildingprovider")
                .appendPath("target_type")
                .build();
        // The target_type Uri is built once here and captured by both callbacks, so the success
        // path and the failure path write to the same table.
        disposables.add(loadTargetTypes()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(targetTypesList -> handleTargetTypes(provider, uri, targetTypesList),
                        throwable -> handleTargetTypesError(provider, uri, throwable)));
    }

    private void syncSolutions(ContentProviderClient provider) {
        disposables.add(loadSolutions()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(solutionsList -> handleSolutions(provider, solutionsList),
                        throwable -> handleSolutionsError(provider, throwable)));
    }

    private void syncTargetTypeXrefs(ContentProviderClient provider) {
        disposables.add(loadSolutionTypeTargetTypeXrefs()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(targetTypeXrefs -> handleSolutionTypeTargetTypeXrefs(provider, targetTypeXrefs),
                        throwable -> handleXrefsError(provider, throwable)));
    }

    private void syncProperties(ContentProviderClient provider) {
        // Performs no remote load. Property rows come only from the solutions list (see
        // handleSolutions), so this branch writes an empty set.
        insertProperties(provider, Collections.emptyList());
    }

    private void syncEquipment(ContentProviderClient provider, String propertyId) {
        // The delete runs synchronously before the load is subscribed, so the equipment_path table
        // is empty while the fetch runs and stays empty if it fails. The equipment_item table is
        // not deleted here.
        deleteEquipmentPaths(provider);
        disposables.add(loadEquipment(propertyId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(equipmentCategories -> handleEquipment(provider, equipmentCategories),
                        throwable -> handleEquipmentError(provider, throwable)));
    }

    private void syncCustomers(ContentProviderClient provider) {
        disposables.add(loadCustomers()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(customers -> handleCustomers(provider, customers),
                        throwable -> handleCustomersError(provider, throwable)));
    }

    // Loaders

    private Single<List<SolutionData>> loadSolutions() {
        // Each loader follows this pattern. It takes only the first account emission, and if that
        // stream completes without one, firstOrError signals NoSuchElementException. flatMap then
        // runs the fetch with that AuthTokenManager. Errors from the account step or the fetch
        // reach retryWhen, and AuthTokenManager.retryPolicy decides whether to resubscribe.
        // Resubscribing starts again from the account lookup.
        return authManager.observeAccount()
                .firstOrError()
                .flatMap(this::fetchSolutions)
                .retryWhen(AuthTokenManager::retryPolicy);
    }

    private Single<List<TypeData>> loadTargetTypes() {
        return authManager.observeAccount()
                .firstOrError()
                .flatMap(this::fetchTargetTypes)
                .retryWhen(AuthTokenManager::retryPolicy);
    }


    private Single<List<SolutionRoleData>> loadSolutionRoles() {
        return authManager.observeAccount()
                .firstOrError()
                .flatMap(this::fetchSolutionRoles)
                .retryWhen(AuthTokenManager::retryPolicy);
    }

    private Single<List<SolutionTypeData>> loadSolutionTypes() {
        return authManager.observeAccount()
                .firstOrError()
                .flatMap(this::fetchSolutionTypes)
                .retryWhen(AuthTokenManager::retryPolicy);
    }

    private Single<List<SolutionTargetLink>> loadSolutionTypeTargetTypeXrefs() {
        return authManager.observeAccount()
                .firstOrError()
                .flatMap(this::fetchSolutionTypeTargetTypeXrefs)
                .retryWhen(AuthTokenManager::retryPolicy);
    }

    private Single<List<EquipmentCategoryData>> loadEquipment(String propertyId) {
        return authManager.observeAccount()
                .firstOrError()
                .flatMap(auth -> fetchEquipment(propertyId, auth))
                .retryWhen(AuthTokenManager::retryPolicy);
    }

    private Single<List<DeviceRecord>> loadCustomers() {
        return authManager.observeAccount()
                .firstOrError()
                .flatMap(this::fetchCustomers)
                .retryWhen(AuthTokenManager::retryPolicy);
    }

    // Data remote store

    private SingleSource<List<SolutionData>> fetchSolutions(AuthTokenManager auth) {
        // Both doOnError callbacks run in order, logging first and then auth handling, before the
        // error reaches retryWhen in the loader. If handleAuthError throws, RxJava 2's doOnError
        // passes a CompositeException of both errors downstream in place of the original.
        return dataStore.listSolutions(auth.getToken())
                .doOnError(Timber::e)
                .doOnError(e -> retrySolutions(auth, e));
    }

    private SingleSource<List<TypeData>> fetchTargetTypes(AuthTokenManager auth) {
        return dataStore.listTargetTypes(auth.getToken())
                .doOnError(Timber::e)
                .doOnError(e -> retryTargetTypes(auth, e));
    }

    private SingleSource<List<SolutionRoleData>> fetchSolutionRoles(AuthTokenManager auth) {
        return dataStore.listSolutionRoles(auth.getToken())
                .doOnError(Timber::e)
                .doOnError(e -> retrySolutionRoles(auth, e));
    }


    private SingleSource<List<SolutionTypeData>> fetchSolutionTypes(AuthTokenManager auth) {
        return dataStore.listSolutionTypes(auth.getToken())
                .doOnError(Timber::e)
                .doOnError(e -> retrySolutionTypes(auth, e));
    }

    private SingleSource<List<SolutionTargetLink>> fetchSolutionTypeTargetTypeXrefs(AuthTokenManager auth) {
        return dataStore.listSolutionTypeXrefs(auth.getToken())
                .doOnError(Timber::e)
                .doOnError(e -> retryXrefs(auth, e));
    }

    private SingleSource<List<DeviceRecord>> fetchCustomers(AuthTokenManager auth) {
        return dataStore.listCustomers(auth.getToken())
                .doOnError(Timber::e)
                .doOnError(e -> retryCustomers(auth, e));
    }


    /**
     * Unlike the other fetches, this one passes the property id as a second argument to the
     * repository call.
     */
    private SingleSource<List<EquipmentCategoryData>> fetchEquipment(String propertyId, AuthTokenManager auth) {
        return dataStore.listEquipmentCategories(auth.getToken(), propertyId)
                .doOnError(Timber::e)
                .doOnError(e -> retryEquipment(auth, e));
    }

    // Auth error handling

    private void retrySolutions(AuthTokenManager auth, Throwable throwable) throws AuthenticatorException, OperationCanceledException, IOException, InterruptedException {
        // Passes the cause rather than the error itself, together with the adapter's Context, to
        // AuthTokenManager. The other retry methods below do the same for their own record types.
        auth.handleAuthError(throwable.getCause(), getContext());
    }

    private void retryTargetTypes(AuthTokenManager auth, Throwable throwable) throws AuthenticatorException, OperationCanceledException, IOException, InterruptedException {
        auth.handleAuthError(throwable.getCause(), getContext());
    }

    private void retrySolutionRoles(AuthTokenManager auth, Throwable throwable) throws AuthenticatorException, OperationCanceledException, IOException, InterruptedException {
        auth.handleAuthError(throwable.getCause(), getContext());
    }


    private void retrySolutionTypes(AuthTokenManager auth, Throwable throwable) throws AuthenticatorException, OperationCanceledException, IOException, InterruptedException {
        auth.handleAuthError(throwable.getCause(), getContext());
    }

    private void retryCustomers(AuthTokenManager auth, Throwable throwable) throws AuthenticatorException, OperationCanceledException, IOException, InterruptedException {
        auth.handleAuthError(throwable.getCause(), getContext());
    }

    private void retryEquipment(AuthTokenManager auth, Throwable throwable) throws AuthenticatorException, OperationCanceledException, IOException, InterruptedException {
        auth.handleAuthError(throwable.getCause(), getContext());
    }

    private void retryXrefs(AuthTokenManager auth, Throwable throwable) throws AuthenticatorException, OperationCanceledException, IOException, InterruptedException {
        auth.handleAuthError(throwable.getCause(), getContext());
    }

    // Handle operations

    private boolean hasCachedData(ContentProviderClient provider) {
        // Any row in the Solutions table counts as cached data. The other tables are not checked.
        Cursor cursor = null;
        try {
            // The null projection, selection and sort order ask for all columns of all rows, since
            // only whether a first row exists matters.
            cursor = provider.query(BuildingProviderContract.Solutions.CONTENT_URI,
                    null,
                    null,
                    null,
                    null);
        } catch (RemoteException e) {
            // After a RemoteException the cursor stays null and the method reports no cache, which
            // leads to a full sync.
            e.printStackTrace();
        }
        if (cursor == null) {
            return false;
        }
        boolean hasCachedData = false;
        // moveToFirst returns false for an empty cursor, so a table with zero rows reads as not
        // cached.
        if (cursor.moveToFirst()) {
            hasCachedData = true;
        }
        // The cursor is closed only on this path; the null-cursor return above has nothing to
        // close.
        cursor.close();
        return hasCachedData;
    }

    private void skipSync(ContentProviderClient provider) {
        // Calls each of the seven writers of a full pass with an empty list and no remote load, so
        // the provider gets the same zero-length bulkInsert calls it gets when a load fails.
        // Equipment is not touched.
        Timber.w("Skipping syncing");
        insertSolutionTypes(provider, Collections.emptyList());
        insertSolutionRoles(provider, Collections.emptyList());
        Uri targetTypesUri = new Uri.Builder().scheme("content").authority("com.welravia.aware.main.buildingprovider")
                .appendPath("target_type")
                .build();
        // The column names and Uri here match those used by syncTargetTypes and its handlers.
        insertTargetTypes(provider, Collections.emptyList(), "id", "target_type_name", "active", targetTypesUri);
        insertProperties(provider, Collections.emptyList());
        insertSolutions(provider, Collections.emptyList());
        insertSolutionTypeTargetTypeXrefs(provider, Collections.emptyList());
        insertCustomers(provider, Collections.emptyList());
    }

    private void handleSolutionTypes(ContentProviderClient provider, List<SolutionTypeData> solutionTypes) {
        insertSolutionTypes(provider, solutionTypes);
    }

    private void handleSolutionTypesError(ContentProviderClient provider, Throwable error) {
        insertSolutionTypes(provider, Collections.emptyList());
        Timber.w("Could not sync solution types");
    }

    private void handleSolutionRoles(ContentProviderClient provider, List<SolutionRoleData> solutionRoles) {
        insertSolutionRoles(provider, solutionRoles);
    }

    private void handleSolutionRolesError(ContentProviderClient provider, Throwable error) {
        insertSolutionRoles(provider, Collections.emptyList());
        Timber.w("Could not sync solution roles");
    }

    private void handleTargetTypes(ContentProviderClient provider, Uri uri, List<TypeData> targetTypes) {
        insertTargetTypes(provider, targetTypes, "id", "target_type_name", "active", uri);
    }

    private void handleTargetTypesError(ContentProviderClient provider, Uri uri, Throwable error) {
        insertTargetTypes(provider, Collections.emptyList(), "id", "target_type_name", "active", uri);
        Timber.w("Could not sync target types");
    }

    /**
     * Solution rows are written before property rows. Both calls run on the io thread that
     * delivered the list.
     */
    private void handleSolutions(ContentProviderClient provider, List<SolutionData> solutions) {
        insertSolutions(provider, solutions);
        // Each solution carries its property, so the property table is filled from them.
        List<PropertyData> properties = new ArrayList<>();
        // One PropertyData is taken from each solution, so two solutions at the same property put
        // two rows with the same id into one bulkInsert. How those duplicates end up depends on
        // the provider's bulkInsert.
        for (SolutionData solution : solutions) {
            properties.add(solution.getProperty());
        }
        insertProperties(provider, properties);
    }

    private void handleSolutionsError(ContentProviderClient provider, Throwable error) {
        // Only the solution table gets the empty write on failure; no property write happens on
        // this path.
        insertSolutions(provider, Collections.emptyList());
        Timber.w("Could not sync solutions");
    }

    private void handleSolutionTypeTargetTypeXrefs(ContentProviderClient provider, List<SolutionTargetLink> xrefs) {
        insertSolutionTypeTargetTypeXrefs(provider, xrefs);
    }

    private void handleXrefsError(ContentProviderClient provider, Throwable error) {
        insertSolutionTypeTargetTypeXrefs(provider, Collections.emptyList());
        Timber.w("Could not sync solution type target type xrefs");
    }

    private void handleEquipment(ContentProviderClient provider, List<EquipmentCategoryData> equipmentCategories) {
        insertEquipment(provider, equipmentCategories);
    }

    private void handleEquipmentError(ContentProviderClient provider, Throwable error) {
        // Writes empty arrays to both the path and the item tables. Together with the earlier
        // delete, this leaves equipment_path empty after a failed load.
        insertEquipment(provider, Collections.emptyList());
        Timber.w("Could not sync properties");
    }

    private void handleCustomers(ContentProviderClient provider, List<DeviceRecord> customers) {
        insertCustomers(provider, customers);
    }

    private void handleCustomersError(ContentProviderClient provider, Throwable error) {
        insertCustomers(provider, Collections.emptyList());
        Timber.w("Could not sync customers");
    }

    // Remote Data insertion

    private void insertSolutionTypes(ContentProviderClient provider, List<SolutionTypeData> solutionTypes) {
        // Each insert method follows this pattern. It maps every record to a ContentValues row,
        // builds the table Uri, and sends all rows in one bulkInsert. A RemoteException is only
        // logged, so the sync pass carries on.
        List<ContentValues> solutionTypeValues = new ArrayList<>();
        for (SolutionTypeData type : solutionTypes) {
            solutionTypeValues.add(solutionTypeToValues(type));
        }
        Uri solutionTypeUri = new Uri.Builder().scheme("content").authority("com.welravia.aware.main.buildingprovider")
                .appendPath("solution_type")
                .build();
        try {
            // The array is sized exactly to the list; for an empty list this is a zero-length
            // array, which is still sent.
            provider.bulkInsert(solutionTypeUri, solutionTypeValues.toArray(new ContentValues[solutionTypeValues.size()]));
        } catch (RemoteException e) {
            Timber.w(e);
        }
    }

    private void insertCustomers(ContentProviderClient provider, List<DeviceRecord> customers) {
        List<ContentValues> customerValues = new ArrayList<>();
        for (DeviceRecord customer : customers) {
            customerValues.add(customerToValues(customer));
        }
        Uri customerUri = new Uri.Builder().scheme("content").authority("com.welravia.aware.main.buildingprovider")
                .appendPath("customer")
                .build();
        try {
            provider.bulkInsert(customerUri, customerValues.toArray(new ContentValues[customerValues.size()]));
        } catch (RemoteException e) {
            Timber.w(e);
        }
    }

    /**
     * Flattens a two-level structure into two tables: one path row per category and one item row
     * per item in it. For example, category c1 with items i1 and i2 gives one path row and two
     * item rows, each with equipment_category_id set to c1.
     */
    private void insertEquipment(ContentProviderClient provider, List<EquipmentCategoryData> equipmentCategories) {
        List<ContentValues> pathValues = new ArrayList<>();
        List<ContentValues> itemValues = new ArrayList<>();

        for (EquipmentCategoryData equipmentCategory : equipmentCategories) {
            pathValues.add(equipmentCategoryToValues(equipmentCategory));
            for (EquipmentItemData item : equipmentCategory.getItems()) {
                // The item row takes its category id from the enclosing category, not from the
                // item itself.
                itemValues.add(equipmentItemToValues(item, equipmentCategory.getId()));
            }
        }

        Uri pathUri = new Uri.Builder().scheme("content").authority("com.welravia.aware.main.buildingprovider")
                .appendPath("equipment_path")
                .build();

        Uri itemUri = new Uri.Builder().scheme("content").authority("com.welravia.aware.main.buildingprovider")
                .appendPath("equipment_item")
                .build();

        try {
            // Both inserts share one try block, so a RemoteException on the path insert means the
            // item insert is never attempted.
            provider.bulkInsert(pathUri, pathValues.toArray(new ContentValues[pathValues.size()]));
            provider.bulkInsert(itemUri, itemValues.toArray(new ContentValues[itemValues.size()]));
        } catch (RemoteException e) {
            Timber.w(e);
        }
    }

    private void insertSolutionRoles(ContentProviderClient provider, List<SolutionRoleData> solutionRoles) {
        List<ContentValues> values = new ArrayList<>();
        for (SolutionRoleData role : solutionRoles) {
            values.add(solutionRoleToValues(role));
        }
        Uri uri = new Uri.Builder().scheme("content").authority("com.welravia.aware.main.buildingprovider")
                .appendPath("solution_role")
                .build();
        try {
            provider.bulkInsert(uri, values.toArray(new ContentValues[values.size()]));
        } catch (RemoteException e) {
            Timber.w(e);
        }
    }

    /**
     * The column names are parameters, but every caller here passes "id", "target_type_name" and
     * "active" together with the target_type Uri.
     */
    private void insertTargetTypes(ContentProviderClient provider,
                                   List<TypeData> targetTypes,
                                   String idField,
                                   String typeField,
                                   String activeField,
                                   Uri uri) {
        List<ContentValues> values = new ArrayList<>();
        for (TypeData type : targetTypes) {
            values.add(targetTypeToValues(type, idField, typeField, activeField));
        }
        try {
            provider.bulkInsert(uri, values.toArray(new ContentValues[values.size()]));
        } catch (RemoteException e) {
            Timber.w(e);
        }
    }

    private void deleteEquipmentPaths(ContentProviderClient provider) {
        Uri uri = new Uri.Builder().scheme("content").authority("com.welravia.aware.main.buildingprovider")
                .appendPath("equipment_path")
                .build();
        try {
            // The null selection and arguments target every row behind the equipment_path Uri.
            provider.delete(uri, null, null);
        } catch (RemoteException e) {
            Timber.w(e);
        }
    }

    /**
     * Called from both syncProperties and handleSolutions, so in a full pass the property table
     * gets an empty bulkInsert and then, if solutions load, a second one with the rows.
     */
    private void insertProperties(ContentProviderClient provider, List<PropertyData> properties) {
        List<ContentValues> propertyValues = new ArrayList<>();
        for (PropertyData property : properties) {
            propertyValues.add(propertyToValues(property));
        }
        Uri propertiesUri = new Uri.Builder().scheme("content").authority("com.welravia.aware.main.buildingprovider")
                .appendPath("property")
                .build();
        try {
            provider.bulkInsert(propertiesUri, propertyValues.toArray(new ContentValues[propertyValues.size()]));
        } catch (RemoteException e) {
            Timber.w(e);
        }
    }

    private void insertSolutions(ContentProviderClient provider, List<SolutionData> solutions) {
        List<ContentValues> solutionValues = new ArrayList<>();
        for (SolutionData solution : solutions) {
            solutionValues.add(solutionToValues(solution));
        }
        Uri solutionsUri = new Uri.Builder().scheme("content").authority("com.welravia.aware.main.buildingprovider")
                .appendPath("solution")
                .build();
        try {
            provider.bulkInsert(solutionsUri, solutionValues.toArray(new ContentValues[solutionValues.size()]));
        } catch (RemoteException e) {
            Timber.w(e);
        }
    }

    private void insertSolutionTypeTargetTypeXrefs(ContentProviderClient provider, List<SolutionTargetLink> solutionTypeTargetTypeXrefs) {
        List<ContentValues> xrefValues = new ArrayList<>();
        for (SolutionTargetLink xref : solutionTypeTargetTypeXrefs) {
            xrefValues.add(xrefToValues(xref));
        }
        // Writes to the "solution_type_target_type_xref_path" path segment, which differs in form
        // from the other table paths.
        Uri xrefUri = new Uri.Builder().scheme("content").authority("com.welravia.aware.main.buildingprovider")
                .appendPath("solution_type_target_type_xref_path")
                .build();
        try {
            provider.bulkInsert(xrefUri, xrefValues.toArray(new ContentValues[xrefValues.size()]));
        } catch (RemoteException e) {
            Timber.w(e);
        }
    }

    // Content values remapping

    private ContentValues customerToValues(DeviceRecord customer) {
        // Maps a DeviceRecord to the customer table; the active column takes getEnabled().
        ContentValues values = new ContentValues();
        values.put("id", customer.getId());
        values.put("name", customer.getName());
        values.put("external_id", customer.getExternalId());
        values.put("external_id_source", customer.getExternalIdSource());
        values.put("timezone_id", customer.getTimezoneId());
        values.put("active", customer.getEnabled());
        return values;
    }

    private ContentValues equipmentCategoryToValues(EquipmentCategoryData category) {
        ContentValues values = new ContentValues();
        // The category id here is the same one equipmentItemToValues stores in each item's
        // equipment_category_id, which links the two tables.
        values.put("id", category.getId());
        values.put("equipment_category_name", category.getName());
        return values;
    }

    private ContentValues equipmentItemToValues(EquipmentItemData item, String categoryId) {
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("equipment_item_name", item.getName());
        values.put("equipment_category_id", categoryId);
        return values;
    }

    private ContentValues propertyToValues(PropertyData property) {
        ContentValues values = new ContentValues();
        // The provider's id column takes getPropertyId(), the same value solutionToValues stores
        // as the solution's property_id.
        values.put("id", property.getPropertyId());
        values.put("property_name", property.getPropertyName());
        return values;
    }

    /**
     * Copies the nested property's and type's id and name fields into the solution row, so one
     * solution row carries its property and type names without a join.
     */
    private ContentValues solutionToValues(SolutionData solution) {
        ContentValues values = new ContentValues();
        values.put("id", solution.getId());
        values.put("property_id", solution.getProperty().getPropertyId());
        values.put("property_name", solution.getProperty().getPropertyName());
        values.put("type_id", solution.getType().getId());
        values.put("type_name", solution.getType().getType());
        // type_two_letters comes from the nested type's getTwoLetterCode().
        values.put("type_two_letters", solution.getType().getTwoLetterCode());
        values.put("solution_name", solution.getSolutionName());
        values.put("target_count", solution.getTargetCount());
        values.put("active", solution.getEnabled());
        // customer_id links the solution row to a customer row written by insertCustomers.
        values.put("customer_id", solution.getCustomerId());
        return values;
    }

    private ContentValues targetTypeToValues(TypeData target, String idField, String typeField, String activeField) {
        ContentValues values = new ContentValues();
        // The column names come from the caller, so the same mapping could fill a table with other
        // column names.
        values.put(idField, target.getId());
        values.put(typeField, target.getType());
        values.put(activeField, target.getEnabled());
        return values;
    }

    private ContentValues solutionTypeToValues(SolutionTypeData solutionType) {
        ContentValues values = new ContentValues();
        values.put("id", solutionType.getId());
        values.put("solution_type_name", solutionType.getType());
        values.put("solution_type_two_letters", solutionType.getTwoLetterCode());
        // The active column is filled from getPrimary().
        values.put("active", solutionType.getPrimary());
        return values;
    }

    private ContentValues solutionRoleToValues(SolutionRoleData solutionRole) {
        ContentValues values = new ContentValues();
        values.put("id", solutionRole.getId());
        // solution_type_id links each role to a row of the solution_type table.
        values.put("solution_type_id", solutionRole.getSolutionTypeId());
        values.put("active", solutionRole.getEnabled());
        values.put("solution_role_name", solutionRole.getName());
        return values;
    }

    private ContentValues xrefToValues(SolutionTargetLink xref) {
        ContentValues values = new ContentValues();
        // The row has no id column of its own; it pairs a solution type id with a target type id,
        // along with an active flag.
        values.put("solution_type_id", xref.getSolutionTypeId());
        values.put("target_type_id", xref.getTargetTypeId());
        values.put("active", xref.getEnabled());
        return values;
    }
}
