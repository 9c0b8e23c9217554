/*
 * Dependency-injection factory for the config client: it holds providers for the logging
 * interceptor, Moshi and the device id source, and hands their current values to
 * ApiServiceProvider.
 */
package app.di;

import app.sync.AwareConfigClient;

import com.welravia.aware.api.welravia.devices.DeviceIdProvider;

/**
 * Builds a new AwareConfigClient on every get(), taking the logging interceptor, Moshi and device id values from
 * their providers at that moment.
 */
public final class ApiServiceFactory implements dagger.internal.Factory<AwareConfigClient> {
  private final javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider;

  private final javax.inject.Provider<com.squareup.moshi.Moshi> moshiProvider;

  private final javax.inject.Provider<DeviceIdProvider> deviceIdProvider;

  public ApiServiceFactory(javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider,
      javax.inject.Provider<com.squareup.moshi.Moshi> moshiProvider,
      javax.inject.Provider<DeviceIdProvider> deviceIdProvider) {
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.moshiProvider = moshiProvider;
    this.deviceIdProvider = deviceIdProvider;
  }

  /**
   * Static entry point that only wraps the three providers; nothing is resolved until get().
   */
  public static ApiServiceFactory create(javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider,
      javax.inject.Provider<com.squareup.moshi.Moshi> moshiProvider,
      javax.inject.Provider<DeviceIdProvider> deviceIdProvider) {
    return new ApiServiceFactory(loggingInterceptorProvider, moshiProvider, deviceIdProvider);
  }

  /**
   * Delegates to ApiServiceProvider and turns a null result into a NullPointerException carrying
   * the message, so callers never receive null.
   */
  public static AwareConfigClient provideApiService(okhttp3.logging.HttpLoggingInterceptor loggingInterceptor, com.squareup.moshi.Moshi moshi,
      DeviceIdProvider deviceIdProvider) {
    AwareConfigClient client = ApiServiceProvider.createApiService(loggingInterceptor, moshi, deviceIdProvider);
    dagger.internal.Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }

  @Override
  public AwareConfigClient get() {
    // Each provider is queried on every call, so a provider that returns new instances yields a
    // client with fresh dependencies; the factory itself caches nothing.
    return provideApiService(loggingInterceptorProvider.get(), moshiProvider.get(), deviceIdProvider.get());
  }
}
