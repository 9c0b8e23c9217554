package app.di;

import android.content.Context;

import com.welravia.aware.core.db.AppDatabase;

/**
 * Provides database instances.
 */
public class DatabaseProvider {

	/**
	 * Returns the database for the given context.
	 * @param context Application context
	 * @return Database instance
	 */
	static AppDatabase provideDatabase(Context context) {
		// Calls buildDatabase every time; any reuse must happen in the caller.
		return AppDatabase.buildDatabase(context);
	}
}
