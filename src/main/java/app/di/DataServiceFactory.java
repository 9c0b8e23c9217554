package app.di;

import com.welravia.aware.api.welravia.devices.DeviceIdProvider;

import app.sync.AwareStatusClient;

/**
 * Builds a new AwareStatusClient on every get(), taking the http, gson and device id values from
 * their providers at that moment.
 */
public final class DataServiceFactory implements f.a.d_2<AwareStatusClient> {
  private final h.a.a<k.l0.a> httpClientProvider;

  private final h.a.a<e.c.a.s> gsonProvider;

  private final h.a.a<DeviceIdProvider> deviceInfoProvider;

  public DataServiceFactory(h.a.a<k.l0.a> httpClientProvider,
      h.a.a<e.c.a.s> gsonProvider,
      h.a.a<DeviceIdProvider> deviceInfoProvider) {
    this.httpClientProvider = httpClientProvider;
    this.gsonProvider = gsonProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  public static DataServiceFactory create(h.a.a<k.l0.a> httpClientProvider,
      h.a.a<e.c.a.s> gsonProvider,
      h.a.a<DeviceIdProvider> deviceInfoProvider) {
    return new DataServiceFactory(httpClientProvider, gsonProvider, deviceInfoProvider);
  }

  /**
   * Static entry used by get(); delegates to DataServiceProvider and passes the result on with the
   * non-null message.
   */
  public static AwareStatusClient provideDataService(k.l0.a http, e.c.a.s gson,
      DeviceIdProvider deviceInfo) {
    AwareStatusClient client = DataServiceProvider.createDataService(http, gson, deviceInfo);
    f.a.h_2.c(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }

  @Override
  public AwareStatusClient get() {
    return provideDataService(httpClientProvider.get(), gsonProvider.get(), deviceInfoProvider.get());
  }
}
