/*
 * Dagger factory for the multi-login OkHttpClient, built through
 * NetworkProviders.createMultiLoginClient from a DeviceIdProvider and a logging interceptor, with
 * a null result rejected. It has the same shape as DeviceClientFactory. The two call different
 * NetworkProviders methods, and only those methods choose the subscription key.
 */
package app.auth.di;

import com.welravia.aware.api.welravia.devices.DeviceIdProvider;

import okhttp3.OkHttpClient;

/**
 * Supplies the multi-login client. Each get() resolves both providers and builds a new client; this
 * class keeps no instance.
 */
public final class MultiLoginClientFactory implements dagger.internal.Factory<OkHttpClient> {
	/**
	 * Passed on to the subscription-key interceptor that createMultiLoginClient builds.
	 */
	private final javax.inject.Provider<DeviceIdProvider> deviceIdProvider;

	private final javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingProvider;

	public MultiLoginClientFactory(javax.inject.Provider<DeviceIdProvider> deviceIdProvider, javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingProvider) {
		this.deviceIdProvider = deviceIdProvider;
		this.loggingProvider = loggingProvider;
	}

	public static MultiLoginClientFactory create(javax.inject.Provider<DeviceIdProvider> deviceIdProvider,
			javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingProvider) {
		return new MultiLoginClientFactory(deviceIdProvider, loggingProvider);
	}

	public static OkHttpClient provideMultiLoginClient(DeviceIdProvider deviceIdProvider, okhttp3.logging.HttpLoggingInterceptor logging) {
	    // Throws a NullPointerException with this message if NetworkProviders returns null.
	    return dagger.internal.Preconditions.checkNotNull(NetworkProviders.createMultiLoginClient(deviceIdProvider, logging), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public OkHttpClient get() {
		return provideMultiLoginClient(deviceIdProvider.get(), loggingProvider.get());
	}
}
