/*
 * Dagger factory that supplies the DeviceStore. get() resolves a TokenStore and a Context and
 * passes them to provideAccountStore, which calls AccountModule.provideAccountStore to build an
 * AccountRepository over that token store and the context's AccountManager.
 */
package app.di;

import android.content.Context;

import app.account.api.DeviceStore;
import app.helper.TokenStore;

public final class AccountStoreFactory implements dagger.internal.Factory<DeviceStore> {
	private final javax.inject.Provider<TokenStore> tokenStoreProvider;

	private final javax.inject.Provider<Context> contextProvider;

	public AccountStoreFactory(javax.inject.Provider<TokenStore> tokenStoreProvider,
			javax.inject.Provider<Context> contextProvider) {
		this.tokenStoreProvider = tokenStoreProvider;
		this.contextProvider = contextProvider;
	}

	public static DeviceStore provideAccountStore(TokenStore tokenStore, Context context) {
	    // A null from AccountModule is turned into a NullPointerException with this message.
	    return dagger.internal.Preconditions.checkNotNull(AccountModule.provideAccountStore(tokenStore, context), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static AccountStoreFactory create(javax.inject.Provider<TokenStore> tokenStoreProvider,
			javax.inject.Provider<Context> contextProvider) {
		return new AccountStoreFactory(tokenStoreProvider, contextProvider);
	}

	@Override
	public DeviceStore get() {
		return provideAccountStore(tokenStoreProvider.get(), contextProvider.get());
	}
}
