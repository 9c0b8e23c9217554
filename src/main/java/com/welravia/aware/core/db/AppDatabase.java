/*
 * Declares the app's Room database and its DAO getters, and builds the on-disk instance named
 * AwareDataLive with two hand-written schema migrations. buildDatabase registers the steps from
 * version 1 to 2 and from 2 to 3. When no registered path fits an upgrade, it wipes the database.
 */
package com.welravia.aware.core.db;

import android.content.Context;

public abstract class AppDatabase extends androidx.room.RoomDatabase {

    public static AppDatabase buildDatabase(Context context) {
        // Uses the application context so the database doesn't keep an Activity or other
        // short-lived context alive.
        androidx.room.RoomDatabase.Builder builder = androidx.room.Room.databaseBuilder(
                context.getApplicationContext(),
                AppDatabase.class,
                "AwareDataLive"
        );

        builder.addMigrations(MIGRATION_1_2, MIGRATION_2_3);
        // Any upgrade Room can't chain from the registered migrations, such as 3 to 4 before one
        // is added, drops and recreates all tables and loses stored rows.
        builder.fallbackToDestructiveMigration();

        // The builder is a raw type, so build returns RoomDatabase and needs the cast.
        return (AppDatabase) builder.build();
    }

    public abstract SolutionTypeDeploymentTargetTypeXrefDao getSolutionTypeDeploymentTargetTypeXrefDao();

    public abstract DeploymentDao getDeploymentDao();

    public abstract SolutionTypeDao getSolutionTypeDao();

    public abstract EquipmentCategoryDao getEquipmentCategoryDao();

    public abstract PropertyDao getPropertyDao();

    public abstract TargetTypeDao getTargetTypeDao();

    public abstract CustomerDao getCustomerDao();

    public abstract SolutionRoleDao getSolutionRoleDao();

    public abstract EquipmentItemDao getEquipmentItemDao();

    public abstract TargetGroupDao getTargetGroupDao();

    // region Migrations

    public static final androidx.room.migration.Migration MIGRATION_1_2 = new androidx.room.migration.Migration(1, 2) {
        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            // SQLite only allows adding a NOT NULL column when it has a non-null default, so
            // existing rows get target_count 0.
            database.execSQL(
                    "ALTER TABLE `SolutionEntity` " +
                            "ADD COLUMN target_count INTEGER DEFAULT 0 NOT NULL"
            );
        }
    };

    public static final androidx.room.migration.Migration MIGRATION_2_3 = new androidx.room.migration.Migration(2, 3) {
        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            // Room checks after migrating that the tables match the schema it expects, so the
            // names, types, nullability and keys here must stay in step with it.
            database.execSQL(
                    "CREATE TABLE `EquipmentCategoryEntity` (" +
                            "`id` TEXT NOT NULL, " +
                            "`equipment_category_name` TEXT NOT NULL, " +
                            "PRIMARY KEY(`id`)" +
                    ")"
            );

            // ON DELETE CASCADE removes a category's items when the category row is deleted,
            // provided SQLite foreign keys are enforced. The category table is created first so
            // the reference has a target.
            database.execSQL(
                    "CREATE TABLE `EquipmentItemEntity` (" +
                            "`id` TEXT NOT NULL, " +
                            "`equipment_item_name` TEXT NOT NULL, " +
                            "`equipment_category_id` TEXT NOT NULL, " +
                            "PRIMARY KEY(`id`), " +
                            "FOREIGN KEY(`equipment_category_id`) REFERENCES `EquipmentCategoryEntity` (`id`) ON DELETE CASCADE" +
                    ")"
            );
        }
    };

    // endregion

}
