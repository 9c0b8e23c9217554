/*
 * ContentProvider that reads and writes Room tables for solution types, roles, target types,
 * properties, solutions, type cross-references, equipment categories and items, and customers
 * under one authority. A static UriMatcher maps each path to an int code, and query, insert and
 * delete switch on that code to choose a DAO. onCreate must run first: it fills the AppDatabase
 * field through the application's injector and then caches a DAO for each table. insert builds one
 * entity from ContentValues, query returns a DAO cursor sorted by name by default, delete handles
 * only equipment categories, and getType and update do nothing.
 */
package com.welravia.aware.main.data.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.welravia.aware.core.db.AppDatabase;
import com.welravia.aware.core.db.CustomerDao;
import com.welravia.aware.core.db.CustomerEntity;
import com.welravia.aware.core.db.EquipmentCategoryDao;
import com.welravia.aware.core.db.EquipmentCategoryEntity;
import com.welravia.aware.core.db.EquipmentItemDao;
import com.welravia.aware.core.db.EquipmentItemEntity;
import com.welravia.aware.core.db.PropertyDao;
import com.welravia.aware.core.db.PropertyEntity;
import com.welravia.aware.core.db.DeploymentDao;
import com.welravia.aware.core.db.SolutionEntity;
import com.welravia.aware.core.db.SolutionRoleDao;
import com.welravia.aware.core.db.SolutionRoleEntity;
import com.welravia.aware.core.db.SolutionTypeDao;
import com.welravia.aware.core.db.SolutionTypeDeploymentTargetTypeXrefDao;
import com.welravia.aware.core.db.SolutionTypeDeploymentTargetTypeXrefEntity;
import com.welravia.aware.core.db.SolutionTypeEntity;
import com.welravia.aware.core.db.TargetTypeEntity;
import com.welravia.aware.core.db.TargetTypeDao;

import app.di2.ComponentFactory;

import app.lifecycle.util.DateUtils;

import timber.log.Timber;

public class AwareDataProvider extends ContentProvider {

  // ContentProvider authority
  private static final String PROVIDER_NAME = "com.welravia.aware.main.buildingprovider";

  // URI to the EquipmentCat schema
  private static final String URI_EQUIPMENT_CATEGORY = "equipment_path";

  // integer values used in content URI
  private static final int SOLUTION_TYPE = 1;
  /**
   * These codes only need to stay distinct, since match() returns them and each switch below
   * branches on them.
   */
  private static final int SOLUTION_ROLE = 2;
  private static final int TARGET_TYPE = 3;
  private static final int PROPERTY = 4;
  private static final int SOLUTION = 5;
  private static final int EQUIPMENT_CATEGORY = 6;
  private static final int EQUIPMENT_ITEM = 7;
  private static final int SOLUTION_TYPE_TARGET_TYPE_XREF = 8;
  private static final int CUSTOMER = 9;

  /**
   * A {@link UriMatcher} instance
   */
  private static final UriMatcher uriMatcher;


  static {
    // With NO_MATCH, an unknown URI yields -1 and falls through every switch below, so query
    // returns null, delete returns 0 and insert appends an empty id.
    uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    //EquipmentCat
    uriMatcher.addURI(PROVIDER_NAME, URI_EQUIPMENT_CATEGORY, EQUIPMENT_CATEGORY);
    uriMatcher.addURI(PROVIDER_NAME, "solution_type", SOLUTION_TYPE);
    uriMatcher.addURI(PROVIDER_NAME, "solution_role", SOLUTION_ROLE);
    uriMatcher.addURI(PROVIDER_NAME, "target_type", TARGET_TYPE);
    uriMatcher.addURI(PROVIDER_NAME, "property", PROPERTY);
    uriMatcher.addURI(PROVIDER_NAME, "solution", SOLUTION);
    uriMatcher.addURI(PROVIDER_NAME, "equipment_item", EQUIPMENT_ITEM);
    // The cross-reference path has an insert case only; query returns null and delete returns 0
    // for it.
    uriMatcher.addURI(PROVIDER_NAME, "solution_type_target_type_xref_path", SOLUTION_TYPE_TARGET_TYPE_XREF);
    uriMatcher.addURI(PROVIDER_NAME, "customer", CUSTOMER);
  }

  /**
   * Package-private so AwareDataProviderInjector can assign it; it stays null until
   * injectDependencies runs in onCreate.
   */
  AppDatabase database;
  /**
   * These DAOs are set once in onCreate and read by query, insert and delete.
   */
  private PropertyDao propertyDao;
  private TargetTypeDao targetTypeDao;
  /**
   * Solutions are stored through a DeploymentDao obtained from getDeploymentDao.
   */
  private DeploymentDao solutionDao;
  private SolutionRoleDao solutionRoleDao;
  private SolutionTypeDao solutionTypeDao;
  private EquipmentItemDao equipmentItemDao;
  private CustomerDao customerDao;
  private EquipmentCategoryDao equipmentCategoryDao;
  private SolutionTypeDeploymentTargetTypeXrefDao solutionTypeTargetTypeXrefDao;

  /**
   * The application context must implement ComponentFactory, otherwise this cast throws
   * ClassCastException; the injector it returns sets database.
   */
  private void injectDependencies() {
    ((ComponentFactory) getContext().getApplicationContext()).getDataProviderInjector()
        .inject(this);
  }

  @Override
  public int bulkInsert(Uri uri, ContentValues[] values) {
    // The base bulkInsert calls insert once per ContentValues, so each row goes through the switch
    // below; insert never notifies, so only bulk inserts alert observers, with one change for the
    // whole batch.
    int returnValue = super.bulkInsert(uri, values);
    getContext().getContentResolver().notifyChange(uri, null);
    return returnValue;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    // Selection and selectionArgs are ignored, and any matched URI other than equipment categories
    // returns 0 without deleting anything.
    int count = 0;
    switch (uriMatcher.match(uri)) {
      case EQUIPMENT_CATEGORY:
        // Counts rows through a full cursor and closes it before deleteAll, so the result is the
        // row count just before deletion, e.g. 12 stored categories returns 12.
        try (Cursor rows = equipmentCategoryDao.getCursor("")) {
          count = rows.getCount();
        }
        equipmentCategoryDao.deleteAll();
        Timber.i("Room: Deleting Equipment Categories: %d rows...", count);
        break;
    }
    return count;
  }

  @Override
  public String getType(Uri uri) {
    // No MIME type is reported for any URI.
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    // id stays empty for the cross-reference case and for unmatched URIs, and that empty id is
    // what gets appended to the returned URI.
    String id = "";
    switch (uriMatcher.match(uri)) {
      case SOLUTION_TYPE:
        // getAsString returns null when the key is absent, and that null goes into the entity.
        id = values.getAsString("id");
        String solutionTypeName = values.getAsString("solution_type_name");
        // getAsBoolean returns a Boolean that is unboxed here, so a missing or unconvertible
        // active value throws NullPointerException; every case reading active or a numeric key has
        // the same rule.
        boolean solutionTypeActive = values.getAsBoolean("active");
        Timber.i("Room: Inserting SolutionType %s %s %s...", id, solutionTypeName, solutionTypeActive);
        SolutionTypeEntity solutionType =
            new SolutionTypeEntity(id, solutionTypeName, solutionTypeActive);
        solutionTypeDao.insert(solutionType);
        break;

      case SOLUTION_ROLE:
        id = values.getAsString("id");
        String solutionRoleName = values.getAsString("solution_role_name");
        boolean active = values.getAsBoolean("active");
        String solutionTypeId = values.getAsString("solution_type_id");
        Timber.i("Room: Inserting SolutionRole %s %s ...", id, solutionRoleName);
        // The constructor takes the solution type id before the active flag, the reverse of the
        // order they are read.
        SolutionRoleEntity solutionRole =
            new SolutionRoleEntity(id, solutionRoleName, solutionTypeId, active);
        solutionRoleDao.insert(solutionRole);
        break;

      case TARGET_TYPE:
        id = values.getAsString("id");
        String targetName = values.getAsString("target_type_name");
        boolean targetActive = values.getAsBoolean("active");

        Timber.i("Room: Inserting TargetType %s %s ...", id, targetName);
        TargetTypeEntity target = new TargetTypeEntity(id, targetName, targetActive);
        targetTypeDao.insert(target);
        break;

      case PROPERTY:
        // Properties carry only an id and a name; no active flag is read.
        id = values.getAsString("id");
        String name = values.getAsString("property_name");
        PropertyEntity property = new PropertyEntity(id, name);
        propertyDao.insert(property);
        break;

      case SOLUTION:
        id = values.getAsString("id");
        String solutionName = values.getAsString("solution_name");
        String deploymentTypeId = values.getAsString("type_id");
        String deploymentTypeName = values.getAsString("type_name");
        String deploymentTypeTwoLetters = values.getAsString("type_two_letters");
        String propertyId = values.getAsString("property_id");
        String propertyName = values.getAsString("property_name");
        // target_count and customer_id are unboxed to int, so both keys must be present.
        int targetCount = values.getAsInteger("target_count");
        boolean deploymentActive = values.getAsBoolean("active");
        int customerId = values.getAsInteger("customer_id");

        Timber.i("Room: Inserting Solution %s %s ...", id, solutionName);
        // Argument order differs from read order: targetCount comes before propertyId and
        // propertyName, and customerId before the active flag.
        SolutionEntity solution =
                new SolutionEntity(id, solutionName, deploymentTypeId, deploymentTypeName,
                        deploymentTypeTwoLetters, targetCount, propertyId, propertyName, customerId,
                        deploymentActive);
        solutionDao.insert(solution);
        break;

      case SOLUTION_TYPE_TARGET_TYPE_XREF:
        // The cross-reference row is keyed by the two type ids and sets no id, so the returned URI
        // gets the empty id.
        String targetId = values.getAsString("target_type_id");
        String solutionId = values.getAsString("solution_type_id");
        boolean xrefActive = values.getAsBoolean("active");
        Timber.i("Room: Inserting SolutionTypeTargetTypeXref %s %s ...", targetId, solutionId);
        // The constructor takes the solution type id first, although it is read second.
        SolutionTypeDeploymentTargetTypeXrefEntity solutionTypeTargetTypeXref =
            new SolutionTypeDeploymentTargetTypeXrefEntity(solutionId, targetId, xrefActive);
        solutionTypeTargetTypeXrefDao.insert(solutionTypeTargetTypeXref);
        break;

      case EQUIPMENT_CATEGORY:
        id = values.getAsString("id");
        String equipmentCatName = values.getAsString("equipment_category_name");
        Timber.i("Room: Inserting EquipmentCat %s %s ...", id, equipmentCatName);
        EquipmentCategoryEntity equipmentCat = new EquipmentCategoryEntity(id, equipmentCatName);
        equipmentCategoryDao.insert(equipmentCat);
        break;

      case EQUIPMENT_ITEM:
        id = values.getAsString("id");
        String equipmentItemName = values.getAsString("equipment_item_name");
        String equipmentCatId = values.getAsString("equipment_category_id");
        Timber.i("Room: Inserting EquipmentItem %s %s %s...", id, equipmentItemName, equipmentCatId);
        EquipmentItemEntity equipmentItem =
            new EquipmentItemEntity(id, equipmentItemName, equipmentCatId);
        equipmentItemDao.insert(equipmentItem);
        break;

      case CUSTOMER:
        // Customer ids are longs unboxed from getAsLong, so a missing id, external_id,
        // external_id_source or timezone_id throws NullPointerException.
        final long customerRowId = values.getAsLong("id");
        String customerName = values.getAsString("name");
        long externalId = values.getAsLong("external_id");
        long externalIdSource = values.getAsLong("external_id_source");
        long timezoneId = values.getAsLong("timezone_id");
        boolean customerActive = values.getAsBoolean("active");
        Timber.i("Room: Inserting Customer %s %s ...", customerRowId, customerName);
        CustomerEntity customer = new CustomerEntity(customerRowId, customerName, externalId, externalIdSource,
                timezoneId, customerActive);
        customerDao.insert(customer);
        // The numeric row id is turned back into a string so the returned URI ends in it, e.g. id
        // 42 gives .../customer/42.
        id = String.valueOf(customerRowId);
        break;
    }

    // Appends the id as one path segment, e.g. .../solution_type with id abc returns
    // .../solution_type/abc.
    return Uri.withAppendedPath(uri, id);
  }

  @Override
  public boolean onCreate() {
    // Injection must come first, since every DAO below is taken from database; returning true
    // reports the provider as loaded.
    injectDependencies();
    solutionTypeDao = database.getSolutionTypeDao();
    solutionRoleDao = database.getSolutionRoleDao();
    targetTypeDao = database.getTargetTypeDao();
    propertyDao = database.getPropertyDao();
    solutionDao = database.getDeploymentDao();
    equipmentCategoryDao = database.getEquipmentCategoryDao();
    equipmentItemDao = database.getEquipmentItemDao();
    solutionTypeTargetTypeXrefDao =database.getSolutionTypeDeploymentTargetTypeXrefDao();
    customerDao = database.getCustomerDao();

    return true;
  }

  @Override
  public Cursor query(
      final Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    Timber.i("Querying data from Room...");
    Cursor cursor = null;
    // Each matched path uses name ASC when sortOrder is null or empty and passes the caller's
    // sortOrder through otherwise; projection, selection and selectionArgs are ignored, so all
    // rows come back.
    switch (uriMatcher.match(uri)) {
      case EQUIPMENT_CATEGORY:
        sortOrder = DateUtils.isNullOrEmpty(sortOrder) ? "name ASC" : sortOrder;
        cursor = equipmentCategoryDao.getCursor(sortOrder);
        return cursor;

      case SOLUTION_TYPE:
        sortOrder = DateUtils.isNullOrEmpty(sortOrder) ? "name ASC" : sortOrder;
        // Solution types, solution roles and solutions use getAllSortedCursor, while the other
        // tables use getCursor.
        cursor = solutionTypeDao.getAllSortedCursor(sortOrder);
        return cursor;

      case SOLUTION_ROLE:
        sortOrder = DateUtils.isNullOrEmpty(sortOrder) ? "name ASC" : sortOrder;
        cursor = solutionRoleDao.getAllSortedCursor(sortOrder);
        return cursor;

      case TARGET_TYPE:
        sortOrder = DateUtils.isNullOrEmpty(sortOrder) ? "name ASC" : sortOrder;
        cursor = targetTypeDao.getCursor(sortOrder);
        return cursor;

      case PROPERTY:
        sortOrder = DateUtils.isNullOrEmpty(sortOrder) ? "name ASC" : sortOrder;
        cursor = propertyDao.getCursor(sortOrder);
        return cursor;

      case SOLUTION:
        sortOrder = DateUtils.isNullOrEmpty(sortOrder) ? "name ASC" : sortOrder;
        cursor = solutionDao.getAllSortedCursor(sortOrder);
        return cursor;

      case EQUIPMENT_ITEM:
        sortOrder = DateUtils.isNullOrEmpty(sortOrder) ? "name ASC" : sortOrder;
        cursor = equipmentItemDao.getCursor(sortOrder);
        return cursor;

      case CUSTOMER:
        sortOrder = DateUtils.isNullOrEmpty(sortOrder) ? "name ASC" : sortOrder;
        cursor = customerDao.getCursor(sortOrder);
        return cursor;
    }
    // Reached only by the cross-reference path and unmatched URIs, with cursor still null.
    return cursor;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection,
      String[] selectionArgs) {
    // No rows change for any URI, and the count is always 0.
    return 0;
  }
}
