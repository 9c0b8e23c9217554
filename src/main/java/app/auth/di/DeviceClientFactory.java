package app.auth.di;

import com.welravia.aware.api.welravia.devices.DeviceIdProvider;

import okhttp3.OkHttpClient;

/**
 * Supplies the service client. Each get() resolves both providers and builds a new client; this
 * class keeps no instance.
 */
public final class DeviceClientFactory implements dagger.internal.Factory<OkHttpClient> {
	private final javax.inject.Provider<DeviceIdProvider> deviceProvider;

	private final javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingProvider;

	public DeviceClientFactory(javax.inject.Provider<DeviceIdProvider> deviceProvider,
			javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingProvider) {
		this.deviceProvider = deviceProvider;
		this.loggingProvider = loggingProvider;
	}

	public static DeviceClientFactory create(javax.inject.Provider<DeviceIdProvider> deviceProvider,
			javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingProvider) {
		return new DeviceClientFactory(deviceProvider, loggingProvider);
	}

	/**
	 * Static so code that already holds the arguments can build the client without a factory.
	 */
	public static OkHttpClient provideServiceClient(DeviceIdProvider deviceSource, okhttp3.logging.HttpLoggingInterceptor logging) {
	    return dagger.internal.Preconditions.checkNotNull(NetworkProviders.createServiceClient(deviceSource, logging), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public OkHttpClient get() {
		return provideServiceClient(deviceProvider.get(), loggingProvider.get());
	}
}
