package app.di;

import app.account.api.DeviceStore;
import app.helper.AuthManager;
import com.welravia.aware.api.welravia.devices.DeviceIdProvider;

/**
 * Supplies an AuthManager built from the device ID provider and the account store. Each get()
 * resolves both providers and creates a new one.
 */
public final class SyncServiceFactory implements f.a.d_2<AuthManager> {
	private final h.a.a<DeviceIdProvider> deviceProvider;

	private final h.a.a<DeviceStore> accountStoreProvider;

	public SyncServiceFactory(h.a.a<DeviceIdProvider> deviceProvider,
			h.a.a<DeviceStore> accountStoreProvider) {
		this.deviceProvider = deviceProvider;
		this.accountStoreProvider = accountStoreProvider;
	}

	public static SyncServiceFactory create(h.a.a<DeviceIdProvider> deviceProvider,
			h.a.a<DeviceStore> accountStoreProvider) {
		return new SyncServiceFactory(deviceProvider, accountStoreProvider);
	}

	public static AuthManager provideSyncService(DeviceIdProvider deviceProvider,
			DeviceStore accountStore) {
	    // Delegates to AccountModule.provideAuthManager; no instance is kept between calls.
	    return f.a.h_2.c(AccountModule.provideAuthManager(deviceProvider, accountStore), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public AuthManager get() {
		return provideSyncService(deviceProvider.get(), accountStoreProvider.get());
	}
}
