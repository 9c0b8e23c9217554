/*
 * Supplies the AppDatabase. get() resolves a Context and calls DatabaseProvider, which returns
 * AppDatabase.buildDatabase(context), and a null result is rejected with a NullPointerException.
 * The factory holds no database, so any reuse across calls must come from buildDatabase or from
 * outside this class.
 */
package app.di;

import android.content.Context;

import com.welravia.aware.core.db.AppDatabase;

/**
 * Factory for creating database instances.
 * Implements Dagger factory pattern.
 */
public final class DatabaseFactory implements dagger.internal.Factory<AppDatabase> {
	private final javax.inject.Provider<Context> contextProvider;

	public DatabaseFactory(javax.inject.Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	public static DatabaseFactory create(javax.inject.Provider<Context> contextProvider) {
		return new DatabaseFactory(contextProvider);
	}

	public static AppDatabase provideDatabase(Context context) {
		return dagger.internal.Preconditions.checkNotNull(
				DatabaseProvider.provideDatabase(context),
				"Cannot return null from a non-@Nullable @Provides method"
		);
	}

	@Override
	public AppDatabase get() {
		return provideDatabase(contextProvider.get());
	}
}
