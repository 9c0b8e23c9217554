package app.di;

import app.helper.PendingDeviceStore;

/**
 * Factory for creating pending device store instances.
 * Implements Dagger factory pattern.
 */
public final class PendingDeviceStoreFactory implements dagger.internal.Factory<PendingDeviceStore> {
	private final javax.inject.Provider<Long> propertyIdProvider;

	private final javax.inject.Provider<Long> deviceIdProvider;

	private final javax.inject.Provider<String> deviceNameProvider;

	public PendingDeviceStoreFactory(javax.inject.Provider<Long> propertyIdProvider, javax.inject.Provider<Long> deviceIdProvider,
			javax.inject.Provider<String> deviceNameProvider) {
		this.propertyIdProvider = propertyIdProvider;
		this.deviceIdProvider = deviceIdProvider;
		this.deviceNameProvider = deviceNameProvider;
	}

	public static PendingDeviceStoreFactory create(javax.inject.Provider<Long> propertyIdProvider, javax.inject.Provider<Long> deviceIdProvider,
			javax.inject.Provider<String> deviceNameProvider) {
		return new PendingDeviceStoreFactory(propertyIdProvider, deviceIdProvider, deviceNameProvider);
	}

	public static PendingDeviceStore providePendingDeviceStore(Long propertyId, Long deviceId,
			String deviceName) {
		return dagger.internal.Preconditions.checkNotNull(
				PendingDeviceStoreProvider.providePendingDeviceStore(propertyId, deviceId, deviceName),
				"Cannot return null from a non-@Nullable @Provides method"
		);
	}

	@Override
	public PendingDeviceStore get() {
		// Argument order matters: swapping the two Long providers would still compile but exchange
		// property and device IDs.
		return providePendingDeviceStore(propertyIdProvider.get(), deviceIdProvider.get(), deviceNameProvider.get());
	}
}
