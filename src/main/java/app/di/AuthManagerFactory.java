/*
 * Dagger factory that supplies the AuthManager. get() resolves a DeviceIdProvider and a
 * DeviceStore, and provideAuthManager passes both to AccountModule.provideAuthManager. Nothing is
 * cached here, so each get() yields a new AuthManager.
 */
package app.di;

import app.account.api.DeviceStore;
import app.helper.AuthManager;
import com.welravia.aware.api.welravia.devices.DeviceIdProvider;

public final class AuthManagerFactory implements dagger.internal.Factory<AuthManager> {
	private final javax.inject.Provider<DeviceIdProvider> deviceProvider;

	private final javax.inject.Provider<DeviceStore> accountStoreProvider;

	public AuthManagerFactory(javax.inject.Provider<DeviceIdProvider> deviceProvider,
			javax.inject.Provider<DeviceStore> accountStoreProvider) {
		this.deviceProvider = deviceProvider;
		this.accountStoreProvider = accountStoreProvider;
	}

	public static AuthManagerFactory create(javax.inject.Provider<DeviceIdProvider> deviceProvider,
			javax.inject.Provider<DeviceStore> accountStoreProvider) {
		return new AuthManagerFactory(deviceProvider, accountStoreProvider);
	}

	public static AuthManager provideAuthManager(DeviceIdProvider deviceProvider,
			DeviceStore accountStore) {
	    // checkNotNull fails fast with a NullPointerException if AccountModule returns null,
	    // keeping nulls out of the graph.
	    return dagger.internal.Preconditions.checkNotNull(AccountModule.provideAuthManager(deviceProvider, accountStore), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public AuthManager get() {
		return provideAuthManager(deviceProvider.get(), accountStoreProvider.get());
	}
}
