/*
 * Adapts PendingDeviceStoreProvider.providePendingDeviceStore to Dagger's Factory interface. The
 * constructor and create() only store three providers, for a solution id, a target id and a device
 * id. get() resolves them and passes the values to the static method, which throws instead of
 * returning a null store.
 */
package app.di;

import app.helper.PendingDeviceStore;

/**
 * Factory for creating pending device store instances.
 * Implements Dagger factory pattern.
 */
public final class PendingDeviceStoreFactory implements dagger.internal.Factory<PendingDeviceStore> {
	private final javax.inject.Provider<Long> solutionIdProvider;

	private final javax.inject.Provider<Long> targetIdProvider;

	private final javax.inject.Provider<String> deviceIdProvider;

	public PendingDeviceStoreFactory(javax.inject.Provider<Long> solutionIdProvider, javax.inject.Provider<Long> targetIdProvider,
			javax.inject.Provider<String> deviceIdProvider) {
		this.solutionIdProvider = solutionIdProvider;
		this.targetIdProvider = targetIdProvider;
		this.deviceIdProvider = deviceIdProvider;
	}

	public static PendingDeviceStoreFactory create(javax.inject.Provider<Long> solutionIdProvider, javax.inject.Provider<Long> targetIdProvider,
			javax.inject.Provider<String> deviceIdProvider) {
		return new PendingDeviceStoreFactory(solutionIdProvider, targetIdProvider, deviceIdProvider);
	}

	/**
	 * Null ids are accepted and handled by the provider method. For example, targetId null with
	 * deviceId set gives a store with enabled false and the target id parsed from
	 * Defaults.emptyTarget.
	 */
	public static PendingDeviceStore providePendingDeviceStore(Long solutionId, Long targetId,
			String deviceId) {
		return dagger.internal.Preconditions.checkNotNull(
				PendingDeviceStoreProvider.providePendingDeviceStore(solutionId, targetId, deviceId),
				"Cannot return null from a non-@Nullable @Provides method"
		);
	}

	@Override
	public PendingDeviceStore get() {
		// Argument order matters: swapping the two Long providers would still compile but exchange
		// solution and target IDs.
		return providePendingDeviceStore(solutionIdProvider.get(), targetIdProvider.get(), deviceIdProvider.get());
	}
}
