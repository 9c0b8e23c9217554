package com.welravia.aware.core.db;

import android.os.Build;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Backs ten tables. The same ten names appear in d(), g(), a(), b() and the validator in h(), and
 * all five lists must change together. A table left out of one list is either never cleared, never
 * tracked, never created, or never checked.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Field names do not match the types they hold. _solutionDao holds the PropertyDao and
    // _customerDao holds the EquipmentItemDao, so go by the getter, not the field name. Each field
    // is volatile so that a DAO built under the lock in one thread is fully visible to threads
    // that read it without the lock.
    private volatile PropertyDao _solutionDao;

    private volatile CustomerDao _targetGroupDao;

    private volatile DeploymentDao _deviceDao;

    private volatile EquipmentCategoryDao _equipmentDao;

    private volatile EquipmentItemDao _customerDao;

    private volatile SolutionRoleDao _propertyDao;

    private volatile SolutionTypeDao _solutionTypeDao;

    private volatile SolutionTypeDeploymentTargetTypeXrefDao _targetTypeDao;

    private volatile SolutionTypeXrefDao _roleDao;

    private volatile TargetTypeDao _customerDao_1;

    // Clears every table in one transaction, then checkpoints the WAL and vacuums.
    @Override
    public void d() {
        super.a();
        final d.p.a.b _db = super.l().b();
        // defer_foreign_keys is used only from LOLLIPOP on. Older devices switch enforcement off
        // entirely instead.
        final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        try {
            if (!_supportsDeferForeignKeys) {
                _db.I("PRAGMA foreign_keys = FALSE");
            }
            super.c();
            if (_supportsDeferForeignKeys) {
                _db.I("PRAGMA defer_foreign_keys = TRUE");
            }
            // EquipmentCategoryEntity is cleared before EquipmentItemEntity. When enforcement is
            // on, its ON DELETE CASCADE may already empty the items table. On the older path
            // foreign keys are off, the cascade does not fire, and the explicit DELETE on
            // EquipmentItemEntity is what clears those rows.
            _db.I("DELETE FROM `SolutionTypeEntity`");
            _db.I("DELETE FROM `TargetTypeEntity`");
            _db.I("DELETE FROM `SolutionRoleEntity`");
            _db.I("DELETE FROM `PropertyEntity`");
            _db.I("DELETE FROM `SolutionEntity`");
            _db.I("DELETE FROM `CustomerEntity`");
            _db.I("DELETE FROM `EquipmentCategoryEntity`");
            _db.I("DELETE FROM `EquipmentItemEntity`");
            _db.I("DELETE FROM `SolutionTypeDeploymentTargetTypeXrefEntity`");
            _db.I("DELETE FROM `TargetGroupEntity`");
            super.v();
        } finally {
            // Runs even when a DELETE throws, so foreign keys are always switched back on and the
            // checkpoint still runs on failure.
            super.i();
            if (!_supportsDeferForeignKeys) {
                _db.I("PRAGMA foreign_keys = TRUE");
            }
            // A FULL checkpoint waits for writers and for readers on older snapshots, then copies
            // the whole log into the main file. The returned result is closed straight away so it
            // is not left open.
            _db.W0("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM while a transaction is open. It therefore runs last, after
            // i(), and only when i0() is false.
            if (!_db.i0()) {
                _db.I("VACUUM");
            }
        }
    }

    // Hands over the ten table names with empty maps, so no shadow tables or views are registered.
    // The names must match the CREATE statements exactly.
    @Override
    protected androidx.room.g_2 g() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new androidx.room.g_2(this, _shadowTablesMap, _viewTables, "SolutionTypeEntity","TargetTypeEntity","SolutionRoleEntity","PropertyEntity","SolutionEntity","CustomerEntity","EquipmentCategoryEntity","EquipmentItemEntity","SolutionTypeDeploymentTargetTypeXrefEntity","TargetGroupEntity");
    }

    // Builds the open helper. Table creation, drop, open hooks and schema validation all run
    // through the callback below.
    @Override
    protected d.p.a.c h(androidx.room.a config) {
        // The first hash passed after this callback must equal the identity_hash written into
        // room_master_table in a(). Change both together or neither.
        final androidx.room.l_2 _openCallback = new androidx.room.l_2(config, new androidx.room.l_2.a(8) {
            @Override
            public void a(d.p.a.b _db) {
                // IF NOT EXISTS makes a second run of a() harmless for tables that already exist.
                _db.I("CREATE TABLE IF NOT EXISTS `SolutionTypeEntity` (`id` TEXT NOT NULL, `solution_type_name` TEXT NOT NULL, `active` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.I("CREATE TABLE IF NOT EXISTS `TargetTypeEntity` (`id` TEXT NOT NULL, `target_type_name` TEXT NOT NULL, `active` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.I("CREATE TABLE IF NOT EXISTS `SolutionRoleEntity` (`id` TEXT NOT NULL, `solution_role_name` TEXT NOT NULL, `solution_type_id` TEXT NOT NULL, `active` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.I("CREATE TABLE IF NOT EXISTS `PropertyEntity` (`id` TEXT NOT NULL, `property_name` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.I("CREATE TABLE IF NOT EXISTS `SolutionEntity` (`id` TEXT NOT NULL, `solution_name` TEXT NOT NULL, `type_id` TEXT NOT NULL, `type_name` TEXT NOT NULL, `type_two_letters` TEXT NOT NULL, `target_count` INTEGER NOT NULL, `property_id` TEXT NOT NULL, `property_name` TEXT NOT NULL, `customer_id` INTEGER NOT NULL, `active` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.I("CREATE TABLE IF NOT EXISTS `CustomerEntity` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `external_id` INTEGER NOT NULL, `external_id_source` INTEGER NOT NULL, `timezone_id` INTEGER NOT NULL, `active` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.I("CREATE TABLE IF NOT EXISTS `EquipmentCategoryEntity` (`id` TEXT NOT NULL, `equipment_category_name` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // The only foreign key in the schema. Deleting a category removes its items once
                // foreign_keys is ON, which d() sets on every open.
                _db.I("CREATE TABLE IF NOT EXISTS `EquipmentItemEntity` (`id` TEXT NOT NULL, `equipment_item_name` TEXT NOT NULL, `equipment_category_id` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`equipment_category_id`) REFERENCES `EquipmentCategoryEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.I("CREATE TABLE IF NOT EXISTS `SolutionTypeDeploymentTargetTypeXrefEntity` (`solution_type_id` TEXT NOT NULL, `target_type_id` TEXT NOT NULL, `active` INTEGER NOT NULL, PRIMARY KEY(`solution_type_id`, `target_type_id`))");
                _db.I("CREATE TABLE IF NOT EXISTS `TargetGroupEntity` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `is_active` INTEGER NOT NULL, `customer_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.I("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id combined with INSERT OR REPLACE keeps exactly one row, overwritten
                // on each run.
                _db.I("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '60584900309b07ededf9e91e1e72d2aa')");
            }

            @Override
            public void b(d.p.a.b _db) {
                // Drops every table, then calls b() on each entry of h in list order. h may be
                // null, and then no entries are called.
                _db.I("DROP TABLE IF EXISTS `SolutionTypeEntity`");
                _db.I("DROP TABLE IF EXISTS `TargetTypeEntity`");
                _db.I("DROP TABLE IF EXISTS `SolutionRoleEntity`");
                _db.I("DROP TABLE IF EXISTS `PropertyEntity`");
                _db.I("DROP TABLE IF EXISTS `SolutionEntity`");
                _db.I("DROP TABLE IF EXISTS `CustomerEntity`");
                _db.I("DROP TABLE IF EXISTS `EquipmentCategoryEntity`");
                _db.I("DROP TABLE IF EXISTS `EquipmentItemEntity`");
                _db.I("DROP TABLE IF EXISTS `SolutionTypeDeploymentTargetTypeXrefEntity`");
                _db.I("DROP TABLE IF EXISTS `TargetGroupEntity`");
                if (AppDatabase_Impl.this.h != null) {
                    // The size is read once before the loop, so entries added to h during the loop
                    // are not visited.
                    for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.h.get(_i).b(_db);
                    }
                }
            }

            @Override
            protected void c(d.p.a.b _db) {
                if (AppDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            // Runs on every open of a connection.
            @Override
            public void d(d.p.a.b _db) {
                // Stored first so that q(_db) and the h entries called below already see it set.
                AppDatabase_Impl.this.a_4 = _db;
                // SQLite starts each connection with foreign keys off. Without this line, the
                // CASCADE on EquipmentItemEntity never fires on this connection.
                _db.I("PRAGMA foreign_keys = ON");
                AppDatabase_Impl.this.q(_db);
                if (AppDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.h.get(_i).c(_db);
                    }
                }
            }

            @Override
            public void e(d.p.a.b _db) {
            }

            @Override
            public void f(d.p.a.b _db) {
                androidx.room.t.c.a(_db);
            }

            // Compares each table, in a fixed order, with what the file actually contains. The
            // first mismatch returns false with an Expected/Found message, and tables after it are
            // not checked. Only when all ten match does it return true.
            @Override
            protected androidx.room.l_2.b g(d.p.a.b _db) {
                final HashMap<String, androidx.room.t.e_2.a> _columnsSolutionTypeEntity = new HashMap<String, androidx.room.t.e_2.a>(3);
                // The fourth argument follows the column's place in the primary key: 1 for a
                // single id, 0 for non-key columns, and 1 and 2 for the two-column key of the xref
                // table. The boolean is true for every column, in step with NOT NULL in a().
                _columnsSolutionTypeEntity.put("id", new androidx.room.t.e_2.a("id", "TEXT", true, 1, null, 1));
                _columnsSolutionTypeEntity.put("solution_type_name", new androidx.room.t.e_2.a("solution_type_name", "TEXT", true, 0, null, 1));
                _columnsSolutionTypeEntity.put("active", new androidx.room.t.e_2.a("active", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.t.e_2.b> _foreignKeysSolutionTypeEntity = new HashSet<androidx.room.t.e_2.b>(0);
                final HashSet<androidx.room.t.e_2.d_2> _indicesSolutionTypeEntity = new HashSet<androidx.room.t.e_2.d_2>(0);
                final androidx.room.t.e_2 _infoSolutionTypeEntity = new androidx.room.t.e_2("SolutionTypeEntity", _columnsSolutionTypeEntity, _foreignKeysSolutionTypeEntity, _indicesSolutionTypeEntity);
                final androidx.room.t.e_2 _existingSolutionTypeEntity = androidx.room.t.e_2.a(_db, "SolutionTypeEntity");
                // equals covers columns, foreign keys and indices. A column added to a CREATE
                // statement but not to this map, or the reverse, fails validation here.
                if (!_infoSolutionTypeEntity.equals(_existingSolutionTypeEntity)) {
                    return new androidx.room.l_2.b(false, "SolutionTypeEntity(com.welravia.aware.core.db.SolutionTypeEntity).\n"
                            + " Expected:\n" + _infoSolutionTypeEntity + "\n"
                            + " Found:\n" + _existingSolutionTypeEntity);
                }
                final HashMap<String, androidx.room.t.e_2.a> _columnsTargetTypeEntity = new HashMap<String, androidx.room.t.e_2.a>(3);
                _columnsTargetTypeEntity.put("id", new androidx.room.t.e_2.a("id", "TEXT", true, 1, null, 1));
                _columnsTargetTypeEntity.put("target_type_name", new androidx.room.t.e_2.a("target_type_name", "TEXT", true, 0, null, 1));
                _columnsTargetTypeEntity.put("active", new androidx.room.t.e_2.a("active", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.t.e_2.b> _foreignKeysTargetTypeEntity = new HashSet<androidx.room.t.e_2.b>(0);
                final HashSet<androidx.room.t.e_2.d_2> _indicesTargetTypeEntity = new HashSet<androidx.room.t.e_2.d_2>(0);
                final androidx.room.t.e_2 _infoTargetTypeEntity = new androidx.room.t.e_2("TargetTypeEntity", _columnsTargetTypeEntity, _foreignKeysTargetTypeEntity, _indicesTargetTypeEntity);
                final androidx.room.t.e_2 _existingTargetTypeEntity = androidx.room.t.e_2.a(_db, "TargetTypeEntity");
                if (!_infoTargetTypeEntity.equals(_existingTargetTypeEntity)) {
                    return new androidx.room.l_2.b(false, "TargetTypeEntity(com.welravia.aware.core.db.TargetTypeEntity).\n"
                            + " Expected:\n" + _infoTargetTypeEntity + "\n"
                            + " Found:\n" + _existingTargetTypeEntity);
                }
                final HashMap<String, androidx.room.t.e_2.a> _columnsSolutionRoleEntity = new HashMap<String, androidx.room.t.e_2.a>(4);
                _columnsSolutionRoleEntity.put("id", new androidx.room.t.e_2.a("id", "TEXT", true, 1, null, 1));
                _columnsSolutionRoleEntity.put("solution_role_name", new androidx.room.t.e_2.a("solution_role_name", "TEXT", true, 0, null, 1));
                _columnsSolutionRoleEntity.put("solution_type_id", new androidx.room.t.e_2.a("solution_type_id", "TEXT", true, 0, null, 1));
                _columnsSolutionRoleEntity.put("active", new androidx.room.t.e_2.a("active", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.t.e_2.b> _foreignKeysSolutionRoleEntity = new HashSet<androidx.room.t.e_2.b>(0);
                final HashSet<androidx.room.t.e_2.d_2> _indicesSolutionRoleEntity = new HashSet<androidx.room.t.e_2.d_2>(0);
                final androidx.room.t.e_2 _infoSolutionRoleEntity = new androidx.room.t.e_2("SolutionRoleEntity", _columnsSolutionRoleEntity, _foreignKeysSolutionRoleEntity, _indicesSolutionRoleEntity);
                final androidx.room.t.e_2 _existingSolutionRoleEntity = androidx.room.t.e_2.a(_db, "SolutionRoleEntity");
                if (!_infoSolutionRoleEntity.equals(_existingSolutionRoleEntity)) {
                    return new androidx.room.l_2.b(false, "SolutionRoleEntity(com.welravia.aware.core.db.SolutionRoleEntity).\n"
                            + " Expected:\n" + _infoSolutionRoleEntity + "\n"
                            + " Found:\n" + _existingSolutionRoleEntity);
                }
                final HashMap<String, androidx.room.t.e_2.a> _columnsPropertyEntity = new HashMap<String, androidx.room.t.e_2.a>(2);
                _columnsPropertyEntity.put("id", new androidx.room.t.e_2.a("id", "TEXT", true, 1, null, 1));
                _columnsPropertyEntity.put("property_name", new androidx.room.t.e_2.a("property_name", "TEXT", true, 0, null, 1));
                final HashSet<androidx.room.t.e_2.b> _foreignKeysPropertyEntity = new HashSet<androidx.room.t.e_2.b>(0);
                final HashSet<androidx.room.t.e_2.d_2> _indicesPropertyEntity = new HashSet<androidx.room.t.e_2.d_2>(0);
                final androidx.room.t.e_2 _infoPropertyEntity = new androidx.room.t.e_2("PropertyEntity", _columnsPropertyEntity, _foreignKeysPropertyEntity, _indicesPropertyEntity);
                final androidx.room.t.e_2 _existingPropertyEntity = androidx.room.t.e_2.a(_db, "PropertyEntity");
                if (!_infoPropertyEntity.equals(_existingPropertyEntity)) {
                    return new androidx.room.l_2.b(false, "PropertyEntity(com.welravia.aware.core.db.PropertyEntity).\n"
                            + " Expected:\n" + _infoPropertyEntity + "\n"
                            + " Found:\n" + _existingPropertyEntity);
                }
                final HashMap<String, androidx.room.t.e_2.a> _columnsSolutionEntity = new HashMap<String, androidx.room.t.e_2.a>(10);
                _columnsSolutionEntity.put("id", new androidx.room.t.e_2.a("id", "TEXT", true, 1, null, 1));
                _columnsSolutionEntity.put("solution_name", new androidx.room.t.e_2.a("solution_name", "TEXT", true, 0, null, 1));
                _columnsSolutionEntity.put("type_id", new androidx.room.t.e_2.a("type_id", "TEXT", true, 0, null, 1));
                _columnsSolutionEntity.put("type_name", new androidx.room.t.e_2.a("type_name", "TEXT", true, 0, null, 1));
                _columnsSolutionEntity.put("type_two_letters", new androidx.room.t.e_2.a("type_two_letters", "TEXT", true, 0, null, 1));
                _columnsSolutionEntity.put("target_count", new androidx.room.t.e_2.a("target_count", "INTEGER", true, 0, null, 1));
                _columnsSolutionEntity.put("property_id", new androidx.room.t.e_2.a("property_id", "TEXT", true, 0, null, 1));
                _columnsSolutionEntity.put("property_name", new androidx.room.t.e_2.a("property_name", "TEXT", true, 0, null, 1));
                _columnsSolutionEntity.put("customer_id", new androidx.room.t.e_2.a("customer_id", "INTEGER", true, 0, null, 1));
                _columnsSolutionEntity.put("active", new androidx.room.t.e_2.a("active", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.t.e_2.b> _foreignKeysSolutionEntity = new HashSet<androidx.room.t.e_2.b>(0);
                final HashSet<androidx.room.t.e_2.d_2> _indicesSolutionEntity = new HashSet<androidx.room.t.e_2.d_2>(0);
                final androidx.room.t.e_2 _infoSolutionEntity = new androidx.room.t.e_2("SolutionEntity", _columnsSolutionEntity, _foreignKeysSolutionEntity, _indicesSolutionEntity);
                final androidx.room.t.e_2 _existingSolutionEntity = androidx.room.t.e_2.a(_db, "SolutionEntity");
                if (!_infoSolutionEntity.equals(_existingSolutionEntity)) {
                    return new androidx.room.l_2.b(false, "SolutionEntity(com.welravia.aware.core.db.SolutionEntity).\n"
                            + " Expected:\n" + _infoSolutionEntity + "\n"
                            + " Found:\n" + _existingSolutionEntity);
                }
                final HashMap<String, androidx.room.t.e_2.a> _columnsCustomerEntity = new HashMap<String, androidx.room.t.e_2.a>(6);
                _columnsCustomerEntity.put("id", new androidx.room.t.e_2.a("id", "INTEGER", true, 1, null, 1));
                _columnsCustomerEntity.put("name", new androidx.room.t.e_2.a("name", "TEXT", true, 0, null, 1));
                _columnsCustomerEntity.put("external_id", new androidx.room.t.e_2.a("external_id", "INTEGER", true, 0, null, 1));
                _columnsCustomerEntity.put("external_id_source", new androidx.room.t.e_2.a("external_id_source", "INTEGER", true, 0, null, 1));
                _columnsCustomerEntity.put("timezone_id", new androidx.room.t.e_2.a("timezone_id", "INTEGER", true, 0, null, 1));
                _columnsCustomerEntity.put("active", new androidx.room.t.e_2.a("active", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.t.e_2.b> _foreignKeysCustomerEntity = new HashSet<androidx.room.t.e_2.b>(0);
                final HashSet<androidx.room.t.e_2.d_2> _indicesCustomerEntity = new HashSet<androidx.room.t.e_2.d_2>(0);
                final androidx.room.t.e_2 _infoCustomerEntity = new androidx.room.t.e_2("CustomerEntity", _columnsCustomerEntity, _foreignKeysCustomerEntity, _indicesCustomerEntity);
                final androidx.room.t.e_2 _existingCustomerEntity = androidx.room.t.e_2.a(_db, "CustomerEntity");
                if (!_infoCustomerEntity.equals(_existingCustomerEntity)) {
                    return new androidx.room.l_2.b(false, "CustomerEntity(com.welravia.aware.core.db.CustomerEntity).\n"
                            + " Expected:\n" + _infoCustomerEntity + "\n"
                            + " Found:\n" + _existingCustomerEntity);
                }
                final HashMap<String, androidx.room.t.e_2.a> _columnsEquipmentCategoryEntity = new HashMap<String, androidx.room.t.e_2.a>(2);
                _columnsEquipmentCategoryEntity.put("id", new androidx.room.t.e_2.a("id", "TEXT", true, 1, null, 1));
                _columnsEquipmentCategoryEntity.put("equipment_category_name", new androidx.room.t.e_2.a("equipment_category_name", "TEXT", true, 0, null, 1));
                final HashSet<androidx.room.t.e_2.b> _foreignKeysEquipmentCategoryEntity = new HashSet<androidx.room.t.e_2.b>(0);
                final HashSet<androidx.room.t.e_2.d_2> _indicesEquipmentCategoryEntity = new HashSet<androidx.room.t.e_2.d_2>(0);
                final androidx.room.t.e_2 _infoEquipmentCategoryEntity = new androidx.room.t.e_2("EquipmentCategoryEntity", _columnsEquipmentCategoryEntity, _foreignKeysEquipmentCategoryEntity, _indicesEquipmentCategoryEntity);
                final androidx.room.t.e_2 _existingEquipmentCategoryEntity = androidx.room.t.e_2.a(_db, "EquipmentCategoryEntity");
                if (!_infoEquipmentCategoryEntity.equals(_existingEquipmentCategoryEntity)) {
                    return new androidx.room.l_2.b(false, "EquipmentCategoryEntity(com.welravia.aware.core.db.EquipmentCategoryEntity).\n"
                            + " Expected:\n" + _infoEquipmentCategoryEntity + "\n"
                            + " Found:\n" + _existingEquipmentCategoryEntity);
                }
                final HashMap<String, androidx.room.t.e_2.a> _columnsEquipmentItemEntity = new HashMap<String, androidx.room.t.e_2.a>(3);
                _columnsEquipmentItemEntity.put("id", new androidx.room.t.e_2.a("id", "TEXT", true, 1, null, 1));
                _columnsEquipmentItemEntity.put("equipment_item_name", new androidx.room.t.e_2.a("equipment_item_name", "TEXT", true, 0, null, 1));
                _columnsEquipmentItemEntity.put("equipment_category_id", new androidx.room.t.e_2.a("equipment_category_id", "TEXT", true, 0, null, 1));
                final HashSet<androidx.room.t.e_2.b> _foreignKeysEquipmentItemEntity = new HashSet<androidx.room.t.e_2.b>(1);
                // Must mirror the CREATE statement: table EquipmentCategoryEntity, ON DELETE
                // CASCADE, ON UPDATE NO ACTION, equipment_category_id referencing id. A change on
                // only one side fails validation.
                _foreignKeysEquipmentItemEntity.add(new androidx.room.t.e_2.b("EquipmentCategoryEntity", "CASCADE", "NO ACTION", Arrays.asList("equipment_category_id"), Arrays.asList("id")));
                final HashSet<androidx.room.t.e_2.d_2> _indicesEquipmentItemEntity = new HashSet<androidx.room.t.e_2.d_2>(0);
                final androidx.room.t.e_2 _infoEquipmentItemEntity = new androidx.room.t.e_2("EquipmentItemEntity", _columnsEquipmentItemEntity, _foreignKeysEquipmentItemEntity, _indicesEquipmentItemEntity);
                final androidx.room.t.e_2 _existingEquipmentItemEntity = androidx.room.t.e_2.a(_db, "EquipmentItemEntity");
                if (!_infoEquipmentItemEntity.equals(_existingEquipmentItemEntity)) {
                    return new androidx.room.l_2.b(false, "EquipmentItemEntity(com.welravia.aware.core.db.EquipmentItemEntity).\n"
                            + " Expected:\n" + _infoEquipmentItemEntity + "\n"
                            + " Found:\n" + _existingEquipmentItemEntity);
                }
                final HashMap<String, androidx.room.t.e_2.a> _columnsSolutionTypeDeploymentTargetTypeXrefEntity = new HashMap<String, androidx.room.t.e_2.a>(3);
                // Positions 1 and 2 follow the order in PRIMARY KEY(`solution_type_id`,
                // `target_type_id`). Swapping them here without swapping them in a() fails
                // validation.
                _columnsSolutionTypeDeploymentTargetTypeXrefEntity.put("solution_type_id", new androidx.room.t.e_2.a("solution_type_id", "TEXT", true, 1, null, 1));
                _columnsSolutionTypeDeploymentTargetTypeXrefEntity.put("target_type_id", new androidx.room.t.e_2.a("target_type_id", "TEXT", true, 2, null, 1));
                _columnsSolutionTypeDeploymentTargetTypeXrefEntity.put("active", new androidx.room.t.e_2.a("active", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.t.e_2.b> _foreignKeysSolutionTypeDeploymentTargetTypeXrefEntity = new HashSet<androidx.room.t.e_2.b>(0);
                final HashSet<androidx.room.t.e_2.d_2> _indicesSolutionTypeDeploymentTargetTypeXrefEntity = new HashSet<androidx.room.t.e_2.d_2>(0);
                final androidx.room.t.e_2 _infoSolutionTypeDeploymentTargetTypeXrefEntity = new androidx.room.t.e_2("SolutionTypeDeploymentTargetTypeXrefEntity", _columnsSolutionTypeDeploymentTargetTypeXrefEntity, _foreignKeysSolutionTypeDeploymentTargetTypeXrefEntity, _indicesSolutionTypeDeploymentTargetTypeXrefEntity);
                final androidx.room.t.e_2 _existingSolutionTypeDeploymentTargetTypeXrefEntity = androidx.room.t.e_2.a(_db, "SolutionTypeDeploymentTargetTypeXrefEntity");
                if (!_infoSolutionTypeDeploymentTargetTypeXrefEntity.equals(_existingSolutionTypeDeploymentTargetTypeXrefEntity)) {
                    return new androidx.room.l_2.b(false, "SolutionTypeDeploymentTargetTypeXrefEntity(com.welravia.aware.core.db.SolutionTypeDeploymentTargetTypeXrefEntity).\n"
                            + " Expected:\n" + _infoSolutionTypeDeploymentTargetTypeXrefEntity + "\n"
                            + " Found:\n" + _existingSolutionTypeDeploymentTargetTypeXrefEntity);
                }
                final HashMap<String, androidx.room.t.e_2.a> _columnsTargetGroupEntity = new HashMap<String, androidx.room.t.e_2.a>(4);
                _columnsTargetGroupEntity.put("id", new androidx.room.t.e_2.a("id", "INTEGER", true, 1, null, 1));
                _columnsTargetGroupEntity.put("name", new androidx.room.t.e_2.a("name", "TEXT", true, 0, null, 1));
                _columnsTargetGroupEntity.put("is_active", new androidx.room.t.e_2.a("is_active", "INTEGER", true, 0, null, 1));
                _columnsTargetGroupEntity.put("customer_id", new androidx.room.t.e_2.a("customer_id", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.t.e_2.b> _foreignKeysTargetGroupEntity = new HashSet<androidx.room.t.e_2.b>(0);
                final HashSet<androidx.room.t.e_2.d_2> _indicesTargetGroupEntity = new HashSet<androidx.room.t.e_2.d_2>(0);
                final androidx.room.t.e_2 _infoTargetGroupEntity = new androidx.room.t.e_2("TargetGroupEntity", _columnsTargetGroupEntity, _foreignKeysTargetGroupEntity, _indicesTargetGroupEntity);
                final androidx.room.t.e_2 _existingTargetGroupEntity = androidx.room.t.e_2.a(_db, "TargetGroupEntity");
                if (!_infoTargetGroupEntity.equals(_existingTargetGroupEntity)) {
                    return new androidx.room.l_2.b(false, "TargetGroupEntity(com.welravia.aware.core.db.TargetGroupEntity).\n"
                            + " Expected:\n" + _infoTargetGroupEntity + "\n"
                            + " Found:\n" + _existingTargetGroupEntity);
                }
                return new androidx.room.l_2.b(true, null);
            }
        }, "60584900309b07ededf9e91e1e72d2aa", "a5fce2c87b26e6cc30e8183c9a6eadec");
        final d.p.a.c.b.a _sqliteConfigBuilder = d.p.a.c.b.a(config.b);
        _sqliteConfigBuilder.c(config.c);
        _sqliteConfigBuilder.b(_openCallback);
        final d.p.a.c.b _sqliteConfig = _sqliteConfigBuilder.a();
        final d.p.a.c _helper = config.a.a(_sqliteConfig);
        return _helper;
    }

    // Double-checked lazy creation. The unlocked read is the fast path, and the second check under
    // the lock ensures at most one PropertyDaoImpl is built per database, even when several
    // threads race on the first call.
    @Override
    public PropertyDao getTargetDao() {
        if (_solutionDao != null) {
            return _solutionDao;
        } else {
            synchronized(this) {
                if(_solutionDao == null) {
                    _solutionDao = new PropertyDaoImpl(this);
                }
                return _solutionDao;
            }
        }
    }

    @Override
    public CustomerDao getTargetGroupDao() {
        if (_targetGroupDao != null) {
            return _targetGroupDao;
        } else {
            synchronized(this) {
                if(_targetGroupDao == null) {
                    _targetGroupDao = new CustomerDaoImpl(this);
                }
                return _targetGroupDao;
            }
        }
    }

    @Override
    public DeploymentDao getDeviceDao() {
        if (_deviceDao != null) {
            return _deviceDao;
        } else {
            synchronized(this) {
                if(_deviceDao == null) {
                    // DeploymentDao is backed by SolutionEntityDaoImpl.
                    _deviceDao = new SolutionEntityDaoImpl(this);
                }
                return _deviceDao;
            }
        }
    }

    @Override
    public EquipmentCategoryDao getEquipmentDao() {
        if (_equipmentDao != null) {
            return _equipmentDao;
        } else {
            synchronized(this) {
                if(_equipmentDao == null) {
                    _equipmentDao = new EquipmentCategoryDaoImpl(this);
                }
                return _equipmentDao;
            }
        }
    }

    @Override
    public EquipmentItemDao getCustomerDao() {
        if (_customerDao != null) {
            return _customerDao;
        } else {
            synchronized(this) {
                if(_customerDao == null) {
                    // The EquipmentItemDao is kept in the field named _customerDao. The
                    // CustomerDao lives in _targetGroupDao.
                    _customerDao = new EquipmentItemDaoImpl(this);
                }
                return _customerDao;
            }
        }
    }

    @Override
    public SolutionRoleDao getSolutionDao() {
        if (_propertyDao != null) {
            return _propertyDao;
        } else {
            synchronized(this) {
                if(_propertyDao == null) {
                    _propertyDao = new SolutionRoleDaoImpl(this);
                }
                return _propertyDao;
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
    public SolutionTypeDeploymentTargetTypeXrefDao getXrefDao() {
        if (_targetTypeDao != null) {
            return _targetTypeDao;
        } else {
            synchronized(this) {
                if(_targetTypeDao == null) {
                    _targetTypeDao = new SolutionTypeDeploymentTargetTypeXrefDaoImpl(this);
                }
                return _targetTypeDao;
            }
        }
    }

    @Override
    public SolutionTypeXrefDao getRoleDao() {
        if (_roleDao != null) {
            return _roleDao;
        } else {
            synchronized(this) {
                if(_roleDao == null) {
                    // SolutionTypeXrefDao is backed by TargetGroupDaoImpl, and the instance is
                    // kept in _roleDao.
                    _roleDao = new TargetGroupDaoImpl(this);
                }
                return _roleDao;
            }
        }
    }

    @Override
    public TargetTypeDao getTargetTypeDao() {
        if (_customerDao_1 != null) {
            return _customerDao_1;
        } else {
            synchronized(this) {
                // Named _customerDao_1 because _customerDao is already taken, but it holds the
                // TargetTypeDao.
                if(_customerDao_1 == null) {
                    _customerDao_1 = new TargetTypeDaoImpl(this);
                }
                return _customerDao_1;
            }
        }
    }
}
