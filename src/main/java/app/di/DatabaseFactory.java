package app.di;

import android.content.Context;

import com.welravia.aware.core.db.AppDatabase;

/**
 * Factory for creating database instances.
 * Implements Dagger factory pattern.
 */
public final class DatabaseFactory implements f.a.d_2<AppDatabase> {
	private final h.a.a<Context> contextProvider;

	public DatabaseFactory(h.a.a<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	public static DatabaseFactory create(h.a.a<Context> contextProvider) {
		return new DatabaseFactory(contextProvider);
	}

	public static AppDatabase provideDatabase(Context context) {
		return f.a.h_2.c(
				DatabaseProvider.provideDatabase(context),
				"Cannot return null from a non-@Nullable @Provides method"
		);
	}

	@Override
	public AppDatabase get() {
		// Each get() resolves the context and calls buildDatabase again, because this factory
		// keeps no database of its own.
		return provideDatabase(contextProvider.get());
	}
}
