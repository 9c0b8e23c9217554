package app.di;

import android.content.Context;

import app.account.api.DeviceStore;
import app.helper.TokenStore;

/**
 * Supplies a DeviceStore backed by AccountRepository. Each get() resolves the token store and the
 * context again and builds a new store.
 */
public final class AccountStoreFactory implements f.a.d_2<DeviceStore> {
	private final h.a.a<TokenStore> dataSourceProvider;

	private final h.a.a<Context> contextProvider;

	public AccountStoreFactory(h.a.a<TokenStore> dataSourceProvider,
			h.a.a<Context> contextProvider) {
		this.dataSourceProvider = dataSourceProvider;
		this.contextProvider = contextProvider;
	}

	public static DeviceStore provideAccountStore(TokenStore manager, Context context) {
	    return f.a.h_2.c(AccountModule.provideAccountStore(manager, context), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static AccountStoreFactory create(h.a.a<TokenStore> dataSourceProvider,
			h.a.a<Context> contextProvider) {
		return new AccountStoreFactory(dataSourceProvider, contextProvider);
	}

	@Override
	public DeviceStore get() {
		return provideAccountStore(dataSourceProvider.get(), contextProvider.get());
	}
}
