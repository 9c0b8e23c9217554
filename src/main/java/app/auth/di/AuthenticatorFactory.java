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
public final class AuthenticatorFactory implements f.a.d_2<AccountAuthenticator> {
  private final h.a.a<Context> contextProvider;

  private final h.a.a<DeviceRepository> cacheProvider;

  private final h.a.a<AuthRepository> repositoryProvider;

  private final h.a.a<DeviceStore> configProvider;

  /**
   * Order is Context, DeviceRepository, AuthRepository, DeviceStore. Swapping the two repository
   * providers would not compile, since generic provider types are invariant.
   */
  public AuthenticatorFactory(h.a.a<Context> contextProvider,
      h.a.a<DeviceRepository> cacheProvider,
      h.a.a<AuthRepository> repositoryProvider, h.a.a<DeviceStore> configProvider) {
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
  }

  public static AccountAuthenticator provideAuthenticator(Context context,
      DeviceRepository cache, AuthRepository repository, DeviceStore config) {
    return f.a.h_2.c(AuthModule.provideAuthenticator(context, cache, repository, config),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuthenticatorFactory create(h.a.a<Context> contextProvider,
      h.a.a<DeviceRepository> cacheProvider,
      h.a.a<AuthRepository> repositoryProvider, h.a.a<DeviceStore> configProvider) {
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
