/*
 * Implements the app's Room database over ten tables. The base RoomDatabase calls
 * createOpenHelper() and createInvalidationTracker() while it is set up. The helper's delegate
 * then works through the table lifecycle: it creates the tables on a fresh file and drops them
 * when rebuilding instead of migrating. It checks every table against its expected shape, and on
 * each open it turns on foreign keys, starts invalidation tracking and forwards the event to the
 * inherited mCallbacks list. clearAllTables() empties the same tables in one transaction, and each
 * DAO getter builds its implementation on first use under the instance lock and hands that same
 * object to later callers.
 */
package com.welravia.aware.core.db;

import android.os.Build;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Backs ten tables. The same ten names appear in clearAllTables(), createInvalidationTracker(), createAllTables(), dropAllTables() and the validator in createOpenHelper(), and
 * all five lists must change together. A table left out of one list is either never cleared, never
 * tracked, never created, or never checked.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Each field is volatile so that a DAO built under the lock in one thread is fully visible to
    // threads that read it without the lock.
    private volatile PropertyDao _propertyDao;

    private volatile CustomerDao _customerDao;

    // Typed as DeploymentDao, but getDeploymentDao() fills it with a SolutionEntityDaoImpl; it
    // stays null until that first call.
    private volatile DeploymentDao _deploymentDao;

    private volatile EquipmentCategoryDao _equipmentCategoryDao;

    private volatile EquipmentItemDao _equipmentItemDao;

    private volatile SolutionRoleDao _solutionRoleDao;

    private volatile SolutionTypeDao _solutionTypeDao;

    private volatile SolutionTypeDeploymentTargetTypeXrefDao _solutionTypeDeploymentTargetTypeXrefDao;

    private volatile TargetGroupDao _targetGroupDao;

    private volatile TargetTypeDao _targetTypeDao;

    // Clears every table in one transaction, then checkpoints the WAL and vacuums.
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the database was built to allow main-thread
        // queries, since the deletes, checkpoint and VACUUM below can take long.
        super.assertNotMainThread();
        // If this is the first access, opening the writable database can itself run the open
        // helper's create, migrate, validate and onOpen steps before any DELETE runs.
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // LOLLIPOP is API 21, and the value picks one of two ways to keep foreign keys from
        // blocking the deletes. For example, SDK_INT 19 switches foreign_keys off around the
        // transaction, while SDK_INT 30 defers the checks inside it.
        final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        try {
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            // This goes through the RoomDatabase method rather than _db directly, so the
            // database's own transaction handling runs. It must pair with the
            // super.endTransaction() in the finally block.
            super.beginTransaction();
            if (_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            // The deletes follow the same table order as the other lists. When foreign keys are
            // on, deleting EquipmentCategoryEntity may already cascade into EquipmentItemEntity,
            // and the later DELETE clears whatever rows are left.
            _db.execSQL("DELETE FROM `SolutionTypeEntity`");
            _db.execSQL("DELETE FROM `TargetTypeEntity`");
            _db.execSQL("DELETE FROM `SolutionRoleEntity`");
            _db.execSQL("DELETE FROM `PropertyEntity`");
            _db.execSQL("DELETE FROM `SolutionEntity`");
            _db.execSQL("DELETE FROM `CustomerEntity`");
            _db.execSQL("DELETE FROM `EquipmentCategoryEntity`");
            _db.execSQL("DELETE FROM `EquipmentItemEntity`");
            _db.execSQL("DELETE FROM `SolutionTypeDeploymentTargetTypeXrefEntity`");
            _db.execSQL("DELETE FROM `TargetGroupEntity`");
            super.setTransactionSuccessful();
        } finally {
            // This runs whether or not the deletes succeeded: it commits when
            // setTransactionSuccessful() was reached and rolls back otherwise.
            super.endTransaction();
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM while a transaction is open. It therefore runs last, after
            // endTransaction(), and only when inTransaction() is false.
            if (!_db.inTransaction()) {
                // When clearAllTables() is called inside a caller's own transaction,
                // endTransaction() above ends only the inner level, so inTransaction() stays true
                // and VACUUM is skipped. The deletes then take effect when the outer transaction
                // commits.
                _db.execSQL("VACUUM");
            }
        }
    }

    // Lists the tables whose changes observers can follow. Both maps are empty because the schema
    // declares no shadow (FTS) tables and no views. A table left off the name list produces no
    // invalidation when its rows change.
    @Override
    protected androidx.room.InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "SolutionTypeEntity","TargetTypeEntity","SolutionRoleEntity","PropertyEntity","SolutionEntity","CustomerEntity","EquipmentCategoryEntity","EquipmentItemEntity","SolutionTypeDeploymentTargetTypeXrefEntity","TargetGroupEntity");
    }

    // Builds the SupportSQLiteOpenHelper the base class opens the file through. The RoomOpenHelper
    // set as its callback compares the file's stored version and identity hash with the 8 given to
    // the Delegate and the hashes passed after it. From that comparison it calls the delegate
    // methods below to create, migrate or validate.
    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
        // The first hash passed after this callback must equal the identity_hash written into
        // room_master_table in createAllTables(). Change both together or neither.
        final androidx.room.RoomOpenHelper _openCallback = new androidx.room.RoomOpenHelper(config, new androidx.room.RoomOpenHelper.Delegate(8) {
            // Runs on a database without these tables, before onCreate(). Column types, NOT NULL
            // flags and primary-key order here must match onValidateSchema() exactly, or the next
            // open fails validation.
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // IF NOT EXISTS makes a second run of createAllTables() harmless for tables that already exist.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SolutionTypeEntity` (`id` TEXT NOT NULL, `solution_type_name` TEXT NOT NULL, `active` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TargetTypeEntity` (`id` TEXT NOT NULL, `target_type_name` TEXT NOT NULL, `active` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SolutionRoleEntity` (`id` TEXT NOT NULL, `solution_role_name` TEXT NOT NULL, `solution_type_id` TEXT NOT NULL, `active` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PropertyEntity` (`id` TEXT NOT NULL, `property_name` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // type_id, property_id and customer_id carry no FOREIGN KEY clause, so SQLite does
                // not check them against the tables they name. The names are stored next to the
                // ids as ordinary columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SolutionEntity` (`id` TEXT NOT NULL, `solution_name` TEXT NOT NULL, `type_id` TEXT NOT NULL, `type_name` TEXT NOT NULL, `type_two_letters` TEXT NOT NULL, `target_count` INTEGER NOT NULL, `property_id` TEXT NOT NULL, `property_name` TEXT NOT NULL, `customer_id` INTEGER NOT NULL, `active` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // CustomerEntity and TargetGroupEntity key on an INTEGER id, while the other
                // single-key tables key on TEXT. Validation compares these type names, so changing
                // one side alone fails the next open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CustomerEntity` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `external_id` INTEGER NOT NULL, `external_id_source` INTEGER NOT NULL, `timezone_id` INTEGER NOT NULL, `active` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `EquipmentCategoryEntity` (`id` TEXT NOT NULL, `equipment_category_name` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // The only foreign key in the schema. Deleting a category removes its items once
                // foreign_keys is ON, which onOpen() sets on every open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `EquipmentItemEntity` (`id` TEXT NOT NULL, `equipment_item_name` TEXT NOT NULL, `equipment_category_id` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`equipment_category_id`) REFERENCES `EquipmentCategoryEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // The two-column key makes each (solution_type_id, target_type_id) pair unique,
                // while one solution type can still appear with many target types.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SolutionTypeDeploymentTargetTypeXrefEntity` (`solution_type_id` TEXT NOT NULL, `target_type_id` TEXT NOT NULL, `active` INTEGER NOT NULL, PRIMARY KEY(`solution_type_id`, `target_type_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TargetGroupEntity` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `is_active` INTEGER NOT NULL, `customer_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // This table holds Room's identity hash rather than app data, which is why it is
                // absent from the cleared, tracked, dropped and validated lists.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps a single row, so a second run of
                // createAllTables() overwrites the stored hash instead of adding another row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '60584900309b07ededf9e91e1e72d2aa')");
            }

            // Called by RoomOpenHelper when it rebuilds the file instead of migrating, and it runs
            // createAllTables() afterward. room_master_table is not dropped here, and its row is
            // rewritten by that later create.
            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Drops every table, then calls onDestructiveMigration() on each entry of mCallbacks in list order. mCallbacks may be
                // null, and then no entries are called.
                _db.execSQL("DROP TABLE IF EXISTS `SolutionTypeEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `TargetTypeEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `SolutionRoleEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `PropertyEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `SolutionEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `CustomerEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `EquipmentCategoryEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `EquipmentItemEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `SolutionTypeDeploymentTargetTypeXrefEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `TargetGroupEntity`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    // The size is read once before the loop, so entries added to mCallbacks during the loop
                    // are not visited.
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        // Each callback receives the database with all ten tables already dropped
                        // and not yet recreated.
                        AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs for a newly created database after createAllTables(), so each callback sees all
            // ten tables already present and empty. A null mCallbacks means no callback is called.
            @Override
            public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on each open once creation or migration and validation are done. Its three
            // steps are kept in this order so later steps see the earlier ones in place.
            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Stored first so that internalInitInvalidationTracker(_db) and the mCallbacks entries called below already see it set.
                AppDatabase_Impl.this.mDatabase = _db;
                // SQLite keeps foreign_keys per connection and starts with it off. Without this,
                // the ON DELETE CASCADE on EquipmentItemEntity would not fire on this connection.
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Prepares invalidation tracking for the table names from
                // createInvalidationTracker() on this connection, so writes made from here on can
                // reach observers.
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        // Callbacks run last, so they see foreign keys on and tracking already
                        // prepared.
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Empty: no work is done before migrations run.
            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Removes Room's FTS sync triggers that migrations may leave in the file. With no
                // FTS tables declared in this schema, there may be nothing to remove.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            // Checks the ten tables one after another and stops at the first mismatch, returning
            // false with the table's class name and the expected and found descriptions. For
            // example, if the file's TargetTypeEntity lacks the active column, the first check
            // passes, the second returns false, and the other eight tables are never read.
            @Override
            public androidx.room.RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // The capacity equals the table's column count: 3 here, and likewise 10 for
                // SolutionEntity and 2 for PropertyEntity below.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsSolutionTypeEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
                // The fourth argument follows the column's place in the primary key: 1 for a
                // single id, 0 for non-key columns, and 1 and 2 for the two-column key of the xref
                // table. The boolean is true for every column, in step with NOT NULL in createAllTables().
                _columnsSolutionTypeEntity.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
                // The null is the expected default value, which matches the absence of DEFAULT
                // clauses in createAllTables().
                _columnsSolutionTypeEntity.put("solution_type_name", new androidx.room.util.TableInfo.Column("solution_type_name", "TEXT", true, 0, null, 1));
                _columnsSolutionTypeEntity.put("active", new androidx.room.util.TableInfo.Column("active", "INTEGER", true, 0, null, 1));
                // Both sets are empty because SolutionTypeEntity declares no foreign key or index.
                // A table that gains either in createAllTables() needs the matching entry in its
                // own set here.
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysSolutionTypeEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesSolutionTypeEntity = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoSolutionTypeEntity = new androidx.room.util.TableInfo("SolutionTypeEntity", _columnsSolutionTypeEntity, _foreignKeysSolutionTypeEntity, _indicesSolutionTypeEntity);
                // TableInfo.read builds the same structure from the live file's schema, so
                // equals() compares what is stored against what this code expects.
                final androidx.room.util.TableInfo _existingSolutionTypeEntity = androidx.room.util.TableInfo.read(_db, "SolutionTypeEntity");
                if (!_infoSolutionTypeEntity.equals(_existingSolutionTypeEntity)) {
                    // RoomOpenHelper reports this message when validation fails, so the text after
                    // "Expected" and "Found" shows exactly which column, key or index differs.
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "SolutionTypeEntity(com.welravia.aware.core.db.SolutionTypeEntity).\n"
                            + " Expected:\n" + _infoSolutionTypeEntity + "\n"
                            + " Found:\n" + _existingSolutionTypeEntity);
                }
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsTargetTypeEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
                _columnsTargetTypeEntity.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsTargetTypeEntity.put("target_type_name", new androidx.room.util.TableInfo.Column("target_type_name", "TEXT", true, 0, null, 1));
                _columnsTargetTypeEntity.put("active", new androidx.room.util.TableInfo.Column("active", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysTargetTypeEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesTargetTypeEntity = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoTargetTypeEntity = new androidx.room.util.TableInfo("TargetTypeEntity", _columnsTargetTypeEntity, _foreignKeysTargetTypeEntity, _indicesTargetTypeEntity);
                final androidx.room.util.TableInfo _existingTargetTypeEntity = androidx.room.util.TableInfo.read(_db, "TargetTypeEntity");
                if (!_infoTargetTypeEntity.equals(_existingTargetTypeEntity)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "TargetTypeEntity(com.welravia.aware.core.db.TargetTypeEntity).\n"
                            + " Expected:\n" + _infoTargetTypeEntity + "\n"
                            + " Found:\n" + _existingTargetTypeEntity);
                }
                // solution_type_id is an ordinary column here; with an empty foreign-key set,
                // validation expects no constraint on it.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsSolutionRoleEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
                _columnsSolutionRoleEntity.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsSolutionRoleEntity.put("solution_role_name", new androidx.room.util.TableInfo.Column("solution_role_name", "TEXT", true, 0, null, 1));
                _columnsSolutionRoleEntity.put("solution_type_id", new androidx.room.util.TableInfo.Column("solution_type_id", "TEXT", true, 0, null, 1));
                _columnsSolutionRoleEntity.put("active", new androidx.room.util.TableInfo.Column("active", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysSolutionRoleEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesSolutionRoleEntity = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoSolutionRoleEntity = new androidx.room.util.TableInfo("SolutionRoleEntity", _columnsSolutionRoleEntity, _foreignKeysSolutionRoleEntity, _indicesSolutionRoleEntity);
                final androidx.room.util.TableInfo _existingSolutionRoleEntity = androidx.room.util.TableInfo.read(_db, "SolutionRoleEntity");
                if (!_infoSolutionRoleEntity.equals(_existingSolutionRoleEntity)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "SolutionRoleEntity(com.welravia.aware.core.db.SolutionRoleEntity).\n"
                            + " Expected:\n" + _infoSolutionRoleEntity + "\n"
                            + " Found:\n" + _existingSolutionRoleEntity);
                }
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsPropertyEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
                _columnsPropertyEntity.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsPropertyEntity.put("property_name", new androidx.room.util.TableInfo.Column("property_name", "TEXT", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysPropertyEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesPropertyEntity = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoPropertyEntity = new androidx.room.util.TableInfo("PropertyEntity", _columnsPropertyEntity, _foreignKeysPropertyEntity, _indicesPropertyEntity);
                final androidx.room.util.TableInfo _existingPropertyEntity = androidx.room.util.TableInfo.read(_db, "PropertyEntity");
                if (!_infoPropertyEntity.equals(_existingPropertyEntity)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "PropertyEntity(com.welravia.aware.core.db.PropertyEntity).\n"
                            + " Expected:\n" + _infoPropertyEntity + "\n"
                            + " Found:\n" + _existingPropertyEntity);
                }
                // The map is keyed by column name, so insertion order does not matter. Only the
                // ten names and each column's type, NOT NULL flag and key position are compared.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsSolutionEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(10);
                _columnsSolutionEntity.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsSolutionEntity.put("solution_name", new androidx.room.util.TableInfo.Column("solution_name", "TEXT", true, 0, null, 1));
                _columnsSolutionEntity.put("type_id", new androidx.room.util.TableInfo.Column("type_id", "TEXT", true, 0, null, 1));
                _columnsSolutionEntity.put("type_name", new androidx.room.util.TableInfo.Column("type_name", "TEXT", true, 0, null, 1));
                _columnsSolutionEntity.put("type_two_letters", new androidx.room.util.TableInfo.Column("type_two_letters", "TEXT", true, 0, null, 1));
                _columnsSolutionEntity.put("target_count", new androidx.room.util.TableInfo.Column("target_count", "INTEGER", true, 0, null, 1));
                _columnsSolutionEntity.put("property_id", new androidx.room.util.TableInfo.Column("property_id", "TEXT", true, 0, null, 1));
                _columnsSolutionEntity.put("property_name", new androidx.room.util.TableInfo.Column("property_name", "TEXT", true, 0, null, 1));
                _columnsSolutionEntity.put("customer_id", new androidx.room.util.TableInfo.Column("customer_id", "INTEGER", true, 0, null, 1));
                _columnsSolutionEntity.put("active", new androidx.room.util.TableInfo.Column("active", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysSolutionEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesSolutionEntity = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoSolutionEntity = new androidx.room.util.TableInfo("SolutionEntity", _columnsSolutionEntity, _foreignKeysSolutionEntity, _indicesSolutionEntity);
                final androidx.room.util.TableInfo _existingSolutionEntity = androidx.room.util.TableInfo.read(_db, "SolutionEntity");
                if (!_infoSolutionEntity.equals(_existingSolutionEntity)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "SolutionEntity(com.welravia.aware.core.db.SolutionEntity).\n"
                            + " Expected:\n" + _infoSolutionEntity + "\n"
                            + " Found:\n" + _existingSolutionEntity);
                }
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCustomerEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(6);
                // The INTEGER type here must match the INTEGER id in the CustomerEntity DDL,
                // unlike the TEXT ids of the other single-key tables.
                _columnsCustomerEntity.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsCustomerEntity.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsCustomerEntity.put("external_id", new androidx.room.util.TableInfo.Column("external_id", "INTEGER", true, 0, null, 1));
                _columnsCustomerEntity.put("external_id_source", new androidx.room.util.TableInfo.Column("external_id_source", "INTEGER", true, 0, null, 1));
                _columnsCustomerEntity.put("timezone_id", new androidx.room.util.TableInfo.Column("timezone_id", "INTEGER", true, 0, null, 1));
                _columnsCustomerEntity.put("active", new androidx.room.util.TableInfo.Column("active", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCustomerEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesCustomerEntity = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoCustomerEntity = new androidx.room.util.TableInfo("CustomerEntity", _columnsCustomerEntity, _foreignKeysCustomerEntity, _indicesCustomerEntity);
                final androidx.room.util.TableInfo _existingCustomerEntity = androidx.room.util.TableInfo.read(_db, "CustomerEntity");
                if (!_infoCustomerEntity.equals(_existingCustomerEntity)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "CustomerEntity(com.welravia.aware.core.db.CustomerEntity).\n"
                            + " Expected:\n" + _infoCustomerEntity + "\n"
                            + " Found:\n" + _existingCustomerEntity);
                }
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsEquipmentCategoryEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
                _columnsEquipmentCategoryEntity.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsEquipmentCategoryEntity.put("equipment_category_name", new androidx.room.util.TableInfo.Column("equipment_category_name", "TEXT", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysEquipmentCategoryEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesEquipmentCategoryEntity = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoEquipmentCategoryEntity = new androidx.room.util.TableInfo("EquipmentCategoryEntity", _columnsEquipmentCategoryEntity, _foreignKeysEquipmentCategoryEntity, _indicesEquipmentCategoryEntity);
                final androidx.room.util.TableInfo _existingEquipmentCategoryEntity = androidx.room.util.TableInfo.read(_db, "EquipmentCategoryEntity");
                if (!_infoEquipmentCategoryEntity.equals(_existingEquipmentCategoryEntity)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "EquipmentCategoryEntity(com.welravia.aware.core.db.EquipmentCategoryEntity).\n"
                            + " Expected:\n" + _infoEquipmentCategoryEntity + "\n"
                            + " Found:\n" + _existingEquipmentCategoryEntity);
                }
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsEquipmentItemEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
                _columnsEquipmentItemEntity.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsEquipmentItemEntity.put("equipment_item_name", new androidx.room.util.TableInfo.Column("equipment_item_name", "TEXT", true, 0, null, 1));
                _columnsEquipmentItemEntity.put("equipment_category_id", new androidx.room.util.TableInfo.Column("equipment_category_id", "TEXT", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysEquipmentItemEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
                // Arguments run referenced table, ON DELETE action, ON UPDATE action, local
                // columns, then referenced columns. They mirror ON DELETE CASCADE and ON UPDATE NO
                // ACTION in the DDL, so swapping the two action strings fails validation.
                _foreignKeysEquipmentItemEntity.add(new androidx.room.util.TableInfo.ForeignKey("EquipmentCategoryEntity", "CASCADE", "NO ACTION", Arrays.asList("equipment_category_id"), Arrays.asList("id")));
                final HashSet<androidx.room.util.TableInfo.Index> _indicesEquipmentItemEntity = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoEquipmentItemEntity = new androidx.room.util.TableInfo("EquipmentItemEntity", _columnsEquipmentItemEntity, _foreignKeysEquipmentItemEntity, _indicesEquipmentItemEntity);
                final androidx.room.util.TableInfo _existingEquipmentItemEntity = androidx.room.util.TableInfo.read(_db, "EquipmentItemEntity");
                if (!_infoEquipmentItemEntity.equals(_existingEquipmentItemEntity)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "EquipmentItemEntity(com.welravia.aware.core.db.EquipmentItemEntity).\n"
                            + " Expected:\n" + _infoEquipmentItemEntity + "\n"
                            + " Found:\n" + _existingEquipmentItemEntity);
                }
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsSolutionTypeDeploymentTargetTypeXrefEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
                // Positions 1 and 2 follow the order in PRIMARY KEY(`solution_type_id`,
                // `target_type_id`). Swapping them here without swapping them in createAllTables() fails
                // validation.
                _columnsSolutionTypeDeploymentTargetTypeXrefEntity.put("solution_type_id", new androidx.room.util.TableInfo.Column("solution_type_id", "TEXT", true, 1, null, 1));
                _columnsSolutionTypeDeploymentTargetTypeXrefEntity.put("target_type_id", new androidx.room.util.TableInfo.Column("target_type_id", "TEXT", true, 2, null, 1));
                _columnsSolutionTypeDeploymentTargetTypeXrefEntity.put("active", new androidx.room.util.TableInfo.Column("active", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysSolutionTypeDeploymentTargetTypeXrefEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesSolutionTypeDeploymentTargetTypeXrefEntity = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoSolutionTypeDeploymentTargetTypeXrefEntity = new androidx.room.util.TableInfo("SolutionTypeDeploymentTargetTypeXrefEntity", _columnsSolutionTypeDeploymentTargetTypeXrefEntity, _foreignKeysSolutionTypeDeploymentTargetTypeXrefEntity, _indicesSolutionTypeDeploymentTargetTypeXrefEntity);
                final androidx.room.util.TableInfo _existingSolutionTypeDeploymentTargetTypeXrefEntity = androidx.room.util.TableInfo.read(_db, "SolutionTypeDeploymentTargetTypeXrefEntity");
                if (!_infoSolutionTypeDeploymentTargetTypeXrefEntity.equals(_existingSolutionTypeDeploymentTargetTypeXrefEntity)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "SolutionTypeDeploymentTargetTypeXrefEntity(com.welravia.aware.core.db.SolutionTypeDeploymentTargetTypeXrefEntity).\n"
                            + " Expected:\n" + _infoSolutionTypeDeploymentTargetTypeXrefEntity + "\n"
                            + " Found:\n" + _existingSolutionTypeDeploymentTargetTypeXrefEntity);
                }
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsTargetGroupEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
                // TargetGroupEntity names its flag is_active where the other tables use active;
                // the name checked here must match that DDL spelling.
                _columnsTargetGroupEntity.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTargetGroupEntity.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsTargetGroupEntity.put("is_active", new androidx.room.util.TableInfo.Column("is_active", "INTEGER", true, 0, null, 1));
                _columnsTargetGroupEntity.put("customer_id", new androidx.room.util.TableInfo.Column("customer_id", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysTargetGroupEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesTargetGroupEntity = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoTargetGroupEntity = new androidx.room.util.TableInfo("TargetGroupEntity", _columnsTargetGroupEntity, _foreignKeysTargetGroupEntity, _indicesTargetGroupEntity);
                final androidx.room.util.TableInfo _existingTargetGroupEntity = androidx.room.util.TableInfo.read(_db, "TargetGroupEntity");
                if (!_infoTargetGroupEntity.equals(_existingTargetGroupEntity)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "TargetGroupEntity(com.welravia.aware.core.db.TargetGroupEntity).\n"
                            + " Expected:\n" + _infoTargetGroupEntity + "\n"
                            + " Found:\n" + _existingTargetGroupEntity);
                }
                // Reached only when all ten tables matched; the null message means there is
                // nothing to report.
                return new androidx.room.RoomOpenHelper.ValidationResult(true, null);
            }
        }, "60584900309b07ededf9e91e1e72d2aa", "a5fce2c87b26e6cc30e8183c9a6eadec");
        // The helper configuration is assembled from the Room configuration: its context, its file
        // name and the RoomOpenHelper built above as the callback.
        final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context);
        // A null name gives an in-memory database rather than a file on disk.
        _sqliteConfigBuilder.name(config.name);
        _sqliteConfigBuilder.callback(_openCallback);
        final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        // The factory comes from config, so the concrete helper class is chosen where the database
        // is built, not here.
        final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Lazy creation with a double check. Once the DAO exists, the unlocked read returns it without
    // taking the lock. The volatile field lets that read see a fully built object.
    @Override
    public PropertyDao getPropertyDao() {
        if (_propertyDao != null) {
            return _propertyDao;
        } else {
            synchronized(this) {
                // Rechecked under the lock: a thread that waited finds the DAO another thread just
                // built and returns it, so only one PropertyDaoImpl is ever created.
                if(_propertyDao == null) {
                    _propertyDao = new PropertyDaoImpl(this);
                }
                return _propertyDao;
            }
        }
    }

    // Works the same way as getPropertyDao(). All ten getters lock on this same object, so
    // first-time creation of different DAOs happens one at a time.
    @Override
    public CustomerDao getCustomerDao() {
        if (_customerDao != null) {
            return _customerDao;
        } else {
            synchronized(this) {
                if(_customerDao == null) {
                    _customerDao = new CustomerDaoImpl(this);
                }
                return _customerDao;
            }
        }
    }

    // The DeploymentDao handed out here is a SolutionEntityDaoImpl, built once and reused by every
    // later caller.
    @Override
    public DeploymentDao getDeploymentDao() {
        if (_deploymentDao != null) {
            return _deploymentDao;
        } else {
            synchronized(this) {
                if(_deploymentDao == null) {
                    _deploymentDao = new SolutionEntityDaoImpl(this);
                }
                return _deploymentDao;
            }
        }
    }

    @Override
    public EquipmentCategoryDao getEquipmentCategoryDao() {
        if (_equipmentCategoryDao != null) {
            return _equipmentCategoryDao;
        } else {
            synchronized(this) {
                if(_equipmentCategoryDao == null) {
                    _equipmentCategoryDao = new EquipmentCategoryDaoImpl(this);
                }
                return _equipmentCategoryDao;
            }
        }
    }

    @Override
    public EquipmentItemDao getEquipmentItemDao() {
        if (_equipmentItemDao != null) {
            return _equipmentItemDao;
        } else {
            synchronized(this) {
                if(_equipmentItemDao == null) {
                    _equipmentItemDao = new EquipmentItemDaoImpl(this);
                }
                return _equipmentItemDao;
            }
        }
    }

    @Override
    public SolutionRoleDao getSolutionRoleDao() {
        if (_solutionRoleDao != null) {
            return _solutionRoleDao;
        } else {
            synchronized(this) {
                if(_solutionRoleDao == null) {
                    _solutionRoleDao = new SolutionRoleDaoImpl(this);
                }
                return _solutionRoleDao;
            }
        }
    }

    @Override
    public SolutionTypeDao getSolutionTypeDao() {
        if (_solutionTypeDao != null) {
            return _solutionTypeDao;
        } else {
            synchronized(this) {
                if(_solutionTypeDao == null) {
                    _solutionTypeDao = new SolutionTypeDaoImpl(this);
                }
                return _solutionTypeDao;
            }
        }
    }

    @Override
    public SolutionTypeDeploymentTargetTypeXrefDao getSolutionTypeDeploymentTargetTypeXrefDao() {
        if (_solutionTypeDeploymentTargetTypeXrefDao != null) {
            return _solutionTypeDeploymentTargetTypeXrefDao;
        } else {
            synchronized(this) {
                if(_solutionTypeDeploymentTargetTypeXrefDao == null) {
                    _solutionTypeDeploymentTargetTypeXrefDao = new SolutionTypeDeploymentTargetTypeXrefDaoImpl(this);
                }
                return _solutionTypeDeploymentTargetTypeXrefDao;
            }
        }
    }

    @Override
    public TargetGroupDao getTargetGroupDao() {
        if (_targetGroupDao != null) {
            return _targetGroupDao;
        } else {
            synchronized(this) {
                if(_targetGroupDao == null) {
                    _targetGroupDao = new TargetGroupDaoImpl(this);
                }
                return _targetGroupDao;
            }
        }
    }

    @Override
    public TargetTypeDao getTargetTypeDao() {
        if (_targetTypeDao != null) {
            return _targetTypeDao;
        } else {
            synchronized(this) {
                if(_targetTypeDao == null) {
                    _targetTypeDao = new TargetTypeDaoImpl(this);
                }
                return _targetTypeDao;
            }
        }
    }
}
