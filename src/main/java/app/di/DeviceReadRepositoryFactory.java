/*
 * Wraps RepositoryModule.provideDeviceReadRepository as a Dagger factory. get() pulls an
 * AwareConfigClient from the stored provider and passes it to the static provide method, which can
 * also be called directly with a ready client.
 */
package app.di;

import app.helper.DeviceReadRepository;
import app.sync.AwareConfigClient;

/**
 * Builds a new DeviceReadRepository from the config client each time get() is called.
 */
public final class DeviceReadRepositoryFactory implements dagger.internal.Factory<DeviceReadRepository> {
  private final javax.inject.Provider<AwareConfigClient> apiServiceProvider;

  public DeviceReadRepositoryFactory(javax.inject.Provider<AwareConfigClient> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static DeviceReadRepositoryFactory create(javax.inject.Provider<AwareConfigClient> apiServiceProvider) {
    return new DeviceReadRepositoryFactory(apiServiceProvider);
  }

  public static DeviceReadRepository provideDeviceReadRepository(AwareConfigClient api) {
    DeviceReadRepository repository = RepositoryModule.provideDeviceReadRepository(api);
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so callers of get() never receive null.
    dagger.internal.Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }

  @Override
  public DeviceReadRepository get() {
    return provideDeviceReadRepository(apiServiceProvider.get());
  }
}
