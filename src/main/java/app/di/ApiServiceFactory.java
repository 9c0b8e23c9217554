package app.di;

import app.sync.AwareConfigClient;

import com.welravia.aware.api.welravia.devices.DeviceIdProvider;

/**
 * Builds a new AwareConfigClient on every get(), taking the http, gson and device id values from
 * their providers at that moment.
 */
public final class ApiServiceFactory implements dagger.internal.Factory<AwareConfigClient> {
  private final javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> httpClientProvider;

  private final javax.inject.Provider<com.squareup.moshi.Moshi> gsonProvider;

  private final javax.inject.Provider<DeviceIdProvider> deviceInfoProvider;

  public ApiServiceFactory(javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> httpClientProvider,
      javax.inject.Provider<com.squareup.moshi.Moshi> gsonProvider,
      javax.inject.Provider<DeviceIdProvider> deviceInfoProvider) {
    this.httpClientProvider = httpClientProvider;
    this.gsonProvider = gsonProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  public static ApiServiceFactory create(javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> httpClientProvider,
      javax.inject.Provider<com.squareup.moshi.Moshi> gsonProvider,
      javax.inject.Provider<DeviceIdProvider> deviceInfoProvider) {
    return new ApiServiceFactory(httpClientProvider, gsonProvider, deviceInfoProvider);
  }

  /**
   * Static entry used by get(); delegates to ApiServiceProvider and passes the result on with the
   * non-null message.
   */
  public static AwareConfigClient provideApiService(okhttp3.logging.HttpLoggingInterceptor http, com.squareup.moshi.Moshi gson,
      DeviceIdProvider deviceInfo) {
    AwareConfigClient client = ApiServiceProvider.createApiService(http, gson, deviceInfo);
    dagger.internal.Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }

  @Override
  public AwareConfigClient get() {
    return provideApiService(httpClientProvider.get(), gsonProvider.get(), deviceInfoProvider.get());
  }
}
