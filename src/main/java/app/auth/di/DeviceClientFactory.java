/*
 * Dagger factory for the device OkHttpClient. get() resolves a DeviceIdProvider and a logging
 * interceptor, and provideDeviceClient passes both to NetworkProviders.createDeviceClient,
 * throwing NullPointerException if that returns null. The factory keeps no client of its own, so
 * every get() goes through construction again.
 */
package app.auth.di;

import com.welravia.aware.api.welravia.devices.DeviceIdProvider;

import okhttp3.OkHttpClient;

public final class DeviceClientFactory implements dagger.internal.Factory<OkHttpClient> {
	/**
	 * The value from this provider ends up in the subscription-key interceptor that
	 * NetworkProviders attaches to this client.
	 */
	private final javax.inject.Provider<DeviceIdProvider> deviceIdProvider;

	private final javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingProvider;

	public DeviceClientFactory(javax.inject.Provider<DeviceIdProvider> deviceIdProvider,
			javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingProvider) {
		this.deviceIdProvider = deviceIdProvider;
		this.loggingProvider = loggingProvider;
	}

	public static DeviceClientFactory create(javax.inject.Provider<DeviceIdProvider> deviceIdProvider,
			javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingProvider) {
		return new DeviceClientFactory(deviceIdProvider, loggingProvider);
	}

	public static OkHttpClient provideDeviceClient(DeviceIdProvider deviceIdProvider, okhttp3.logging.HttpLoggingInterceptor logging) {
	    return dagger.internal.Preconditions.checkNotNull(NetworkProviders.createDeviceClient(deviceIdProvider, logging), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public OkHttpClient get() {
		return provideDeviceClient(deviceIdProvider.get(), loggingProvider.get());
	}
}
