package app.auth.di;

import app.network.repository.AuthRepository;
import app.network.repository.DeviceRepository;
import app.network.repository.MultiAuthRepository;
import app.auth.flow.LoginService;
import app.account.api.DeviceStore;
import app.helper.AuthManager;

import com.welravia.aware.api.welravia.devices.DeviceIdProvider;

/**
 * Field names match neither their types nor the parameter names of providePresenter. Arguments
 * line up by position and type only.
 */
public final class LoginServiceFactory implements dagger.internal.Factory<LoginService> {
  private final javax.inject.Provider<DeviceStore> configProvider;

  private final javax.inject.Provider<AuthRepository> storeProvider;

  private final javax.inject.Provider<DeviceRepository> repositoryProvider;

  private final javax.inject.Provider<MultiAuthRepository> cacheProvider;

  private final javax.inject.Provider<DeviceIdProvider> devicesProvider;

  private final javax.inject.Provider<AuthManager> serviceProvider;

  public LoginServiceFactory(javax.inject.Provider<DeviceStore> configProvider,
      javax.inject.Provider<AuthRepository> storeProvider,
      javax.inject.Provider<DeviceRepository> repositoryProvider, javax.inject.Provider<MultiAuthRepository> cacheProvider,
      javax.inject.Provider<DeviceIdProvider> devicesProvider, javax.inject.Provider<AuthManager> serviceProvider) {
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
    this.repositoryProvider = repositoryProvider;
    this.cacheProvider = cacheProvider;
    this.devicesProvider = devicesProvider;
    this.serviceProvider = serviceProvider;
  }

  /**
   * Static, so a LoginService can be built from plain values without a factory instance.
   */
  public static LoginService providePresenter(DeviceStore config,
      AuthRepository store, DeviceRepository cache, MultiAuthRepository repository,
      DeviceIdProvider devices, AuthManager service) {
    return dagger.internal.Preconditions.checkNotNull(AuthModule.providePresenter(config, store, cache, repository, devices, service),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoginServiceFactory create(javax.inject.Provider<DeviceStore> configProvider,
      javax.inject.Provider<AuthRepository> storeProvider,
      javax.inject.Provider<DeviceRepository> repositoryProvider, javax.inject.Provider<MultiAuthRepository> cacheProvider,
      javax.inject.Provider<DeviceIdProvider> devicesProvider, javax.inject.Provider<AuthManager> serviceProvider) {
    return new LoginServiceFactory(configProvider, storeProvider, repositoryProvider, cacheProvider, devicesProvider, serviceProvider);
  }

  /**
   * Reads every provider anew and builds a new LoginService on each call. Any reuse depends on how
   * DaggerAuthComponent wraps this factory.
   */
  @Override
  public LoginService get() {
    return providePresenter(configProvider.get(), storeProvider.get(), repositoryProvider.get(), cacheProvider.get(), devicesProvider.get(), serviceProvider.get());
  }
}
