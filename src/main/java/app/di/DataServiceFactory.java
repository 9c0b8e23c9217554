/*
 * Dependency-injection factory for the status client, parallel to ApiServiceFactory: it holds
 * providers for the logging interceptor, Moshi and the device id source, and passes their current
 * values to DataServiceProvider.
 */
package app.di;

import com.welravia.aware.api.welravia.devices.DeviceIdProvider;

import app.sync.AwareStatusClient;

/**
 * Builds a new AwareStatusClient on every get(), taking the logging interceptor, Moshi and device id values from
 * their providers at that moment.
 */
public final class DataServiceFactory implements dagger.internal.Factory<AwareStatusClient> {
  private final javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider;

  private final javax.inject.Provider<com.squareup.moshi.Moshi> moshiProvider;

  private final javax.inject.Provider<DeviceIdProvider> deviceIdProvider;

  public DataServiceFactory(javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider,
      javax.inject.Provider<com.squareup.moshi.Moshi> moshiProvider,
      javax.inject.Provider<DeviceIdProvider> deviceIdProvider) {
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.moshiProvider = moshiProvider;
    this.deviceIdProvider = deviceIdProvider;
  }

  /**
   * Only wraps the three providers; nothing is resolved until get().
   */
  public static DataServiceFactory create(javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider,
      javax.inject.Provider<com.squareup.moshi.Moshi> moshiProvider,
      javax.inject.Provider<DeviceIdProvider> deviceIdProvider) {
    return new DataServiceFactory(loggingInterceptorProvider, moshiProvider, deviceIdProvider);
  }

  /**
   * Delegates to DataServiceProvider; a null result becomes a NullPointerException carrying the
   * message rather than being returned.
   */
  public static AwareStatusClient provideDataService(okhttp3.logging.HttpLoggingInterceptor loggingInterceptor, com.squareup.moshi.Moshi moshi,
      DeviceIdProvider deviceIdProvider) {
    AwareStatusClient client = DataServiceProvider.createDataService(loggingInterceptor, moshi, deviceIdProvider);
    dagger.internal.Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }

  @Override
  public AwareStatusClient get() {
    // Providers are queried on each call and nothing is cached, so every call runs
    // DataServiceProvider again, including building a new set of interceptors.
    return provideDataService(loggingInterceptorProvider.get(), moshiProvider.get(), deviceIdProvider.get());
  }
}
