/*
 * Builds an AccountAuthenticator on demand from four providers, one per constructor argument.
 * get() pulls a value from each provider and hands them to the static helper, device repository
 * before auth repository. The helper delegates to AuthModule.provideAuthenticator and throws if
 * that returns null. No caching happens here; the component wraps this factory in DoubleCheck, so
 * one authenticator is shared per component.
 */
package app.auth.di;

import android.content.Context;

import app.network.repository.AuthRepository;
import app.network.repository.DeviceRepository;
import app.account.api.DeviceStore;

import com.welravia.aware.auth.authenticate.AccountAuthenticator;

public final class AuthenticatorFactory implements dagger.internal.Factory<AccountAuthenticator> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<DeviceRepository> deviceRepositoryProvider;

  private final javax.inject.Provider<AuthRepository> authRepositoryProvider;

  private final javax.inject.Provider<DeviceStore> accountStoreProvider;

  public AuthenticatorFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<DeviceRepository> deviceRepositoryProvider,
      javax.inject.Provider<AuthRepository> authRepositoryProvider, javax.inject.Provider<DeviceStore> accountStoreProvider) {
    this.contextProvider = contextProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.accountStoreProvider = accountStoreProvider;
  }

  /**
   * Can be called without an instance. A null from the module method makes checkNotNull throw a
   * NullPointerException carrying the given message.
   */
  public static AccountAuthenticator provideAuthenticator(Context context,
      DeviceRepository deviceRepository, AuthRepository authRepository, DeviceStore accountStore) {
    return dagger.internal.Preconditions.checkNotNull(AuthModule.provideAuthenticator(context, deviceRepository, authRepository, accountStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuthenticatorFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<DeviceRepository> deviceRepositoryProvider,
      javax.inject.Provider<AuthRepository> authRepositoryProvider, javax.inject.Provider<DeviceStore> accountStoreProvider) {
    return new AuthenticatorFactory(contextProvider, deviceRepositoryProvider, authRepositoryProvider, accountStoreProvider);
  }

  @Override
  public AccountAuthenticator get() {
    // Each call reads all four providers again, so whether the same repositories are reused
    // depends on how those providers are scoped.
    return provideAuthenticator(contextProvider.get(), deviceRepositoryProvider.get(), authRepositoryProvider.get(), accountStoreProvider.get());
  }
}
