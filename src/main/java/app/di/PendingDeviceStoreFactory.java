package app.di;

import app.helper.PendingDeviceStore;

/**
 * Factory for creating pending device store instances.
 * Implements Dagger factory pattern.
 */
public final class PendingDeviceStoreFactory implements dagger.internal.Factory<PendingDeviceStore> {
	/**
	 * Despite their names, these three feed propertyId, deviceId and deviceName, in that order.
	 */
	private final javax.inject.Provider<Long> idProvider;

	private final javax.inject.Provider<Long> timeProvider;

	private final javax.inject.Provider<String> tokenProvider;

	public PendingDeviceStoreFactory(javax.inject.Provider<Long> idProvider, javax.inject.Provider<Long> timeProvider,
			javax.inject.Provider<String> tokenProvider) {
		this.idProvider = idProvider;
		this.timeProvider = timeProvider;
		this.tokenProvider = tokenProvider;
	}

	public static PendingDeviceStoreFactory create(javax.inject.Provider<Long> idProvider, javax.inject.Provider<Long> timeProvider,
			javax.inject.Provider<String> tokenProvider) {
		return new PendingDeviceStoreFactory(idProvider, timeProvider, tokenProvider);
	}

	public static PendingDeviceStore provideSession(Long propertyId, Long deviceId,
			String deviceName) {
		return dagger.internal.Preconditions.checkNotNull(
				PendingDeviceStoreProvider.provideSession(propertyId, deviceId, deviceName),
				"Cannot return null from a non-@Nullable @Provides method"
		);
	}

	@Override
	public PendingDeviceStore get() {
		// Argument order matters: swapping the two Long providers would still compile but exchange
		// property and device IDs.
		return provideSession(idProvider.get(), timeProvider.get(), tokenProvider.get());
	}
}
