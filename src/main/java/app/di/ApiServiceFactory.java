package app.di;

import app.sync.AwareConfigClient;

import com.welravia.aware.api.welravia.devices.DeviceIdProvider;

/**
 * Builds a new AwareConfigClient on every get(), taking the http, gson and device id values from
 * their providers at that moment.
 */
public final class ApiServiceFactory implements f.a.d_2<AwareConfigClient> {
  private final h.a.a<k.l0.a> httpClientProvider;

  private final h.a.a<e.c.a.s> gsonProvider;

  private final h.a.a<DeviceIdProvider> deviceInfoProvider;

  public ApiServiceFactory(h.a.a<k.l0.a> httpClientProvider,
      h.a.a<e.c.a.s> gsonProvider,
      h.a.a<DeviceIdProvider> deviceInfoProvider) {
    this.httpClientProvider = httpClientProvider;
    this.gsonProvider = gsonProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  public static ApiServiceFactory create(h.a.a<k.l0.a> httpClientProvider,
      h.a.a<e.c.a.s> gsonProvider,
      h.a.a<DeviceIdProvider> deviceInfoProvider) {
    return new ApiServiceFactory(httpClientProvider, gsonProvider, deviceInfoProvider);
  }

  /**
   * Static entry used by get(); delegates to ApiServiceProvider and passes the result on with the
   * non-null message.
   */
  public static AwareConfigClient provideApiService(k.l0.a http, e.c.a.s gson,
      DeviceIdProvider deviceInfo) {
    AwareConfigClient client = ApiServiceProvider.createApiService(http, gson, deviceInfo);
    f.a.h_2.c(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }

  @Override
  public AwareConfigClient get() {
    return provideApiService(httpClientProvider.get(), gsonProvider.get(), deviceInfoProvider.get());
  }
}
