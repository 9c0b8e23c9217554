package app.auth.di;

import android.content.Context;

import app.network.repository.AuthRepository;
import app.network.repository.DeviceRepository;
import app.account.api.DeviceStore;

import com.welravia.aware.auth.authenticate.AccountAuthenticator;

/**
 * The component passes its storeProvider as cacheProvider and its cacheProvider as
 * repositoryProvider. The types match; the names do not.
 */
public final class AuthenticatorFactory implements dagger.internal.Factory<AccountAuthenticator> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<DeviceRepository> cacheProvider;

  private final javax.inject.Provider<AuthRepository> repositoryProvider;

  private final javax.inject.Provider<DeviceStore> configProvider;

  /**
   * Order is Context, DeviceRepository, AuthRepository, DeviceStore. Swapping the two repository
   * providers would not compile, since generic provider types are invariant.
   */
  public AuthenticatorFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<DeviceRepository> cacheProvider,
      javax.inject.Provider<AuthRepository> repositoryProvider, javax.inject.Provider<DeviceStore> configProvider) {
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
  }

  public static AccountAuthenticator provideAuthenticator(Context context,
      DeviceRepository cache, AuthRepository repository, DeviceStore config) {
    return dagger.internal.Preconditions.checkNotNull(AuthModule.provideAuthenticator(context, cache, repository, config),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuthenticatorFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<DeviceRepository> cacheProvider,
      javax.inject.Provider<AuthRepository> repositoryProvider, javax.inject.Provider<DeviceStore> configProvider) {
    return new AuthenticatorFactory(contextProvider, cacheProvider, repositoryProvider, configProvider);
  }

  /**
   * Each call builds a new AccountAuthenticator from fresh provider values.
   */
  @Override
  public AccountAuthenticator get() {
    return provideAuthenticator(contextProvider.get(), cacheProvider.get(), repositoryProvider.get(), configProvider.get());
  }
}
