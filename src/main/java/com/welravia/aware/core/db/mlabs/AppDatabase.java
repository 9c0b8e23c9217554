/*
 * Abstract Room database base with no members of its own; AppDatabase_Impl supplies the schema and
 * the open handling.
 */
package com.welravia.aware.core.db.mlabs;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

}
