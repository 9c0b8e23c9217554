/*
 * Builds account objects by hand: a TokenStore over a SecureStringCodec wrapping a KeyStoreCipher,
 * and an AccountRepository, typed as DeviceStore, that uses the platform AccountManager for the
 * given context. It also builds an AuthManager from a device id source and that store. Each call
 * constructs new objects.
 */
package app.di;

import android.accounts.AccountManager;
import android.content.Context;

import app.account.AccountRepository;
import app.account.api.DeviceStore;
import app.crypto.KeyStoreCipher;
import app.crypto.SecureStringCodec;
import app.helper.AuthManager;
import app.helper.TokenStore;
import com.welravia.aware.api.welravia.devices.DeviceIdProvider;

class AccountModule {

	static TokenStore provideTokenStore() {
		return new TokenStore(
				new SecureStringCodec(
						new KeyStoreCipher()
				)
		);
	}

	static DeviceStore provideAccountStore(TokenStore tokenStore, Context context) {
		return new AccountRepository(tokenStore, AccountManager.get(context));
	}

	static AuthManager provideAuthManager(DeviceIdProvider deviceProvider, DeviceStore accountStore) {
		return new AuthManager(deviceProvider, accountStore);
	}
}
