/*
 * Builds a LoginService for injection by reading six providers and passing their values, in a
 * fixed order, to AuthModule.provideLoginService; a null result is rejected. The constructor and
 * create only store the providers, so nothing is resolved until get(). The static
 * provideLoginService holds the null check, so get() and direct callers share the same path.
 */
package app.auth.di;

import app.network.repository.AuthRepository;
import app.network.repository.DeviceRepository;
import app.network.repository.MultiAuthRepository;
import app.auth.flow.LoginService;
import app.account.api.DeviceStore;
import app.helper.AuthManager;

import com.welravia.aware.api.welravia.devices.DeviceIdProvider;

/**
 * Supplies a LoginService; each provider feeds the provideLoginService parameter of its type.
 */
public final class LoginServiceFactory implements dagger.internal.Factory<LoginService> {
  /**
   * Supplies the DeviceStore that becomes the accountStore argument.
   */
  private final javax.inject.Provider<DeviceStore> accountStoreProvider;

  private final javax.inject.Provider<AuthRepository> authRepositoryProvider;

  private final javax.inject.Provider<DeviceRepository> deviceRepositoryProvider;

  private final javax.inject.Provider<MultiAuthRepository> multiAuthRepositoryProvider;

  /**
   * Yields DeviceIdProvider objects, not the ids themselves.
   */
  private final javax.inject.Provider<DeviceIdProvider> deviceIdProvider;

  private final javax.inject.Provider<AuthManager> authManagerProvider;

  /**
   * The argument order here must match the field and parameter order used in get(), because
   * several parameters share only the Provider wrapper type.
   */
  public LoginServiceFactory(javax.inject.Provider<DeviceStore> accountStoreProvider,
      javax.inject.Provider<AuthRepository> authRepositoryProvider,
      javax.inject.Provider<DeviceRepository> deviceRepositoryProvider, javax.inject.Provider<MultiAuthRepository> multiAuthRepositoryProvider,
      javax.inject.Provider<DeviceIdProvider> deviceIdProvider, javax.inject.Provider<AuthManager> authManagerProvider) {
    this.accountStoreProvider = accountStoreProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.multiAuthRepositoryProvider = multiAuthRepositoryProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.authManagerProvider = authManagerProvider;
  }

  /**
   * Static, so a LoginService can be built from plain values without a factory instance.
   */
  public static LoginService provideLoginService(DeviceStore accountStore,
      AuthRepository authRepository, DeviceRepository deviceRepository, MultiAuthRepository multiAuthRepository,
      DeviceIdProvider deviceIdProvider, AuthManager authManager) {
    // checkNotNull throws NullPointerException with this message if the module method returns
    // null, so callers never receive a null LoginService.
    return dagger.internal.Preconditions.checkNotNull(AuthModule.provideLoginService(accountStore, authRepository, deviceRepository, multiAuthRepository, deviceIdProvider, authManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoginServiceFactory create(javax.inject.Provider<DeviceStore> accountStoreProvider,
      javax.inject.Provider<AuthRepository> authRepositoryProvider,
      javax.inject.Provider<DeviceRepository> deviceRepositoryProvider, javax.inject.Provider<MultiAuthRepository> multiAuthRepositoryProvider,
      javax.inject.Provider<DeviceIdProvider> deviceIdProvider, javax.inject.Provider<AuthManager> authManagerProvider) {
    // Same result as calling the constructor; create only gives callers a static entry point.
    return new LoginServiceFactory(accountStoreProvider, authRepositoryProvider, deviceRepositoryProvider, multiAuthRepositoryProvider, deviceIdProvider, authManagerProvider);
  }

  /**
   * Reads every provider anew and builds a new LoginService on each call. Any reuse depends on how
   * DaggerAuthComponent wraps this factory.
   */
  @Override
  public LoginService get() {
    // Java evaluates arguments left to right, so the providers are asked in field order; a
    // provider that builds its value on first use does so in that order.
    return provideLoginService(accountStoreProvider.get(), authRepositoryProvider.get(), deviceRepositoryProvider.get(), multiAuthRepositoryProvider.get(), deviceIdProvider.get(), authManagerProvider.get());
  }
}
