package app.di;

import app.helper.DeviceReadRepository;
import app.sync.AwareConfigClient;

/**
 * Builds a new DeviceReadRepository from the config client each time get() is called.
 */
public final class SingleServiceFactory implements f.a.d_2<DeviceReadRepository> {
  private final h.a.a<AwareConfigClient> apiServiceProvider;

  public SingleServiceFactory(h.a.a<AwareConfigClient> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static SingleServiceFactory create(h.a.a<AwareConfigClient> apiServiceProvider) {
    return new SingleServiceFactory(apiServiceProvider);
  }

  public static DeviceReadRepository provideSingleService(AwareConfigClient api) {
    DeviceReadRepository repository = RepositoryModule.provideSingleService(api);
    f.a.h_2.c(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }

  @Override
  public DeviceReadRepository get() {
    return provideSingleService(apiServiceProvider.get());
  }
}
