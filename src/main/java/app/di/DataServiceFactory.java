package app.di;

import com.welravia.aware.api.welravia.devices.DeviceIdProvider;

import app.sync.AwareStatusClient;

/**
 * Builds a new AwareStatusClient on every get(), taking the http, gson and device id values from
 * their providers at that moment.
 */
public final class DataServiceFactory implements dagger.internal.Factory<AwareStatusClient> {
  private final javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> httpClientProvider;

  private final javax.inject.Provider<com.squareup.moshi.Moshi> gsonProvider;

  private final javax.inject.Provider<DeviceIdProvider> deviceInfoProvider;

  public DataServiceFactory(javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> httpClientProvider,
      javax.inject.Provider<com.squareup.moshi.Moshi> gsonProvider,
      javax.inject.Provider<DeviceIdProvider> deviceInfoProvider) {
    this.httpClientProvider = httpClientProvider;
    this.gsonProvider = gsonProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  public static DataServiceFactory create(javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> httpClientProvider,
      javax.inject.Provider<com.squareup.moshi.Moshi> gsonProvider,
      javax.inject.Provider<DeviceIdProvider> deviceInfoProvider) {
    return new DataServiceFactory(httpClientProvider, gsonProvider, deviceInfoProvider);
  }

  /**
   * Static entry used by get(); delegates to DataServiceProvider and passes the result on with the
   * non-null message.
   */
  public static AwareStatusClient provideDataService(okhttp3.logging.HttpLoggingInterceptor http, com.squareup.moshi.Moshi gson,
      DeviceIdProvider deviceInfo) {
    AwareStatusClient client = DataServiceProvider.createDataService(http, gson, deviceInfo);
    dagger.internal.Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }

  @Override
  public AwareStatusClient get() {
    return provideDataService(httpClientProvider.get(), gsonProvider.get(), deviceInfoProvider.get());
  }
}
