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
public final class PresenterFactory implements f.a.d_2<LoginService> {
  private final h.a.a<DeviceStore> configProvider;

  private final h.a.a<AuthRepository> storeProvider;

  private final h.a.a<DeviceRepository> repositoryProvider;

  private final h.a.a<MultiAuthRepository> cacheProvider;

  private final h.a.a<DeviceIdProvider> devicesProvider;

  private final h.a.a<AuthManager> serviceProvider;

  public PresenterFactory(h.a.a<DeviceStore> configProvider,
      h.a.a<AuthRepository> storeProvider,
      h.a.a<DeviceRepository> repositoryProvider, h.a.a<MultiAuthRepository> cacheProvider,
      h.a.a<DeviceIdProvider> devicesProvider, h.a.a<AuthManager> serviceProvider) {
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
    return f.a.h_2.c(AuthModule.providePresenter(config, store, cache, repository, devices, service),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PresenterFactory create(h.a.a<DeviceStore> configProvider,
      h.a.a<AuthRepository> storeProvider,
      h.a.a<DeviceRepository> repositoryProvider, h.a.a<MultiAuthRepository> cacheProvider,
      h.a.a<DeviceIdProvider> devicesProvider, h.a.a<AuthManager> serviceProvider) {
    return new PresenterFactory(configProvider, storeProvider, repositoryProvider, cacheProvider, devicesProvider, serviceProvider);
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
