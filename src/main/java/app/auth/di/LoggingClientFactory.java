/*
 * Dagger factory for the plain OkHttpClient. get() resolves a logging interceptor, and
 * provideLoggingClient passes it to NetworkProviders.createDefaultClient, which fills the
 * accept-header, subscription-key and network interceptor slots with null.
 */
package app.auth.di;

import okhttp3.OkHttpClient;

public final class LoggingClientFactory implements dagger.internal.Factory<OkHttpClient> {
	private final javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingProvider;

	public LoggingClientFactory(javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingProvider) {
		this.loggingProvider = loggingProvider;
	}

	public static LoggingClientFactory create(javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingProvider) {
		return new LoggingClientFactory(loggingProvider);
	}

	public static OkHttpClient provideLoggingClient(okhttp3.logging.HttpLoggingInterceptor logging) {
	    // Fails with a NullPointerException carrying this message if no client comes back.
	    return dagger.internal.Preconditions.checkNotNull(NetworkProviders.createDefaultClient(logging), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public OkHttpClient get() {
		return provideLoggingClient(loggingProvider.get());
	}
}
