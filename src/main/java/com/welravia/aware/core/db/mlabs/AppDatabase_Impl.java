/*
 * Implements the Room database for two tables: buildings, and floors that belong to a building by
 * its id and are deleted along with it. createOpenHelper builds a RoomOpenHelper whose delegate
 * creates the schema on first open, turns on foreign keys and starts invalidation tracking on each
 * open, and checks the file's tables against the expected columns and keys. The invalidation
 * tracker watches the same two tables that clearAllTables empties. Callbacks registered in
 * mCallbacks are forwarded on create, on open and after a destructive migration.
 */
package com.welravia.aware.core.db.mlabs;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    // Deletes both tables in one transaction with foreign keys deferred.
    @Override
    public void clearAllTables() {
        super.performClear(true, "BuildingRoomEntity", "FloorRoomEntity");
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no FTS shadow tables or views, so only the two
        // entity tables are observed for change notifications.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BuildingRoomEntity","FloorRoomEntity");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version that RoomOpenHelper compares with the version stored in the
        // file to choose between creating, migrating or simply opening.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // id is a required text key; building_name may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `BuildingRoomEntity` (`id` TEXT NOT NULL, `building_name` TEXT, PRIMARY KEY(`id`))");
                // The composite key allows one row per floor name within a building:
                // ('b1','Ground') and ('b2','Ground') can both exist, but a second ('b1','Ground')
                // cannot. ON DELETE CASCADE removes a building's floors with it, but only while
                // foreign keys are enabled, which onOpen does.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FloorRoomEntity` (`floor_name` TEXT NOT NULL, `building_id` TEXT NOT NULL, PRIMARY KEY(`building_id`, `floor_name`), FOREIGN KEY(`building_id`) REFERENCES `BuildingRoomEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the schema identity hash, which must equal the first hash passed
                // to RoomOpenHelper below or the open is treated as a schema mismatch.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '07930b7806307e66d6bf053e72aad7fb')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // This runs only for a destructive migration, and the callbacks are told
                // afterwards so they can react to the lost data.
                _db.execSQL("DROP TABLE IF EXISTS `BuildingRoomEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `FloorRoomEntity`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored first so that the tracker set-up and the callbacks that
                // follow can use it.
                AppDatabase_Impl.this.mDatabase = _db;
                // SQLite keeps foreign-key enforcement off per connection, so it is switched on at
                // every open; without it, deleting a building would leave its FloorRoomEntity rows
                // in place.
                _db.execSQL("PRAGMA foreign_keys = ON");
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {

            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Runs after every migration so that stale full-text sync triggers are removed.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsBuildingRoomEntity = new HashMap<String, TableInfo.Column>(2);
                // Column arguments are name, type, not-null, primary-key position (1 = first key
                // column, 0 = not part of the key), default value, and the source of the
                // expectation.
                _columnsBuildingRoomEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsBuildingRoomEntity.put("building_name", new TableInfo.Column("building_name", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBuildingRoomEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBuildingRoomEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBuildingRoomEntity = new TableInfo("BuildingRoomEntity", _columnsBuildingRoomEntity, _foreignKeysBuildingRoomEntity, _indicesBuildingRoomEntity);
                // Reads the real layout from the file; any difference in columns, keys or indices
                // fails validation, and the message shows both layouts.
                final TableInfo _existingBuildingRoomEntity = TableInfo.read(_db, "BuildingRoomEntity");
                if (!_infoBuildingRoomEntity.equals(_existingBuildingRoomEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "BuildingRoomEntity(com.welravia.aware.core.db.mlabs.BuildingRoomEntity).\n"
                            + " Expected:\n" + _infoBuildingRoomEntity + "\n"
                            + " Found:\n" + _existingBuildingRoomEntity);
                }
                final HashMap<String, TableInfo.Column> _columnsFloorRoomEntity = new HashMap<String, TableInfo.Column>(2);
                // floor_name is key position 2 and building_id is position 1, matching PRIMARY
                // KEY(building_id, floor_name) in createAllTables.
                _columnsFloorRoomEntity.put("floor_name", new TableInfo.Column("floor_name", "TEXT", true, 2, null, 1));
                _columnsFloorRoomEntity.put("building_id", new TableInfo.Column("building_id", "TEXT", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFloorRoomEntity = new HashSet<TableInfo.ForeignKey>(1);
                // Arguments are the referenced table, on-delete, on-update, local columns and
                // referenced columns; CASCADE and NO ACTION must match the DDL in createAllTables.
                _foreignKeysFloorRoomEntity.add(new TableInfo.ForeignKey("BuildingRoomEntity", "CASCADE", "NO ACTION",Arrays.asList("building_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesFloorRoomEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFloorRoomEntity = new TableInfo("FloorRoomEntity", _columnsFloorRoomEntity, _foreignKeysFloorRoomEntity, _indicesFloorRoomEntity);
                final TableInfo _existingFloorRoomEntity = TableInfo.read(_db, "FloorRoomEntity");
                if (!_infoFloorRoomEntity.equals(_existingFloorRoomEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "FloorRoomEntity(com.welravia.aware.core.db.mlabs.FloorRoomEntity).\n"
                            + " Expected:\n" + _infoFloorRoomEntity + "\n"
                            + " Found:\n" + _existingFloorRoomEntity);
                }
                // Both tables matched their expected layout, so the open goes ahead.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "07930b7806307e66d6bf053e72aad7fb", "61849f7d2124d36f4dbf51fc555cb1df");
        // The SQLite configuration takes the file name from the Room configuration and sends every
        // lifecycle event to _openCallback; the configured factory then builds the actual helper.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfigBuilder.name(configuration.name);
        _sqliteConfigBuilder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }
}
