/*
 * Supplies Context by resolving the Application and returning its application context through
 * ContextProvider. A null result throws a NullPointerException with the given message.
 */
package app.di;

import android.app.Application;
import android.content.Context;

/**
 * Factory for creating Context instances.
 * Implements Dagger factory pattern.
 */
public final class ContextFactory implements dagger.internal.Factory<Context> {
	private final javax.inject.Provider<Application> applicationProvider;

	public ContextFactory(javax.inject.Provider<Application> applicationProvider) {
		this.applicationProvider = applicationProvider;
	}

	public static ContextFactory create(javax.inject.Provider<Application> applicationProvider) {
		return new ContextFactory(applicationProvider);
	}

	public static Context provideContext(Application application) {
		return dagger.internal.Preconditions.checkNotNull(
				ContextProvider.provideContext(application),
				"Cannot return null from a non-@Nullable @Provides method"
		);
	}

	@Override
	public Context get() {
		// The Application provider is resolved on each call; nothing is stored in this factory.
		return provideContext(applicationProvider.get());
	}
}
