package app.di;

import app.helper.PendingDeviceStore;

/**
 * Factory for creating pending device store instances.
 * Implements Dagger factory pattern.
 */
public final class SessionFactory implements f.a.d_2<PendingDeviceStore> {
	/**
	 * Despite their names, these three feed propertyId, deviceId and deviceName, in that order.
	 */
	private final h.a.a<Long> idProvider;

	private final h.a.a<Long> timeProvider;

	private final h.a.a<String> tokenProvider;

	public SessionFactory(h.a.a<Long> idProvider, h.a.a<Long> timeProvider,
			h.a.a<String> tokenProvider) {
		this.idProvider = idProvider;
		this.timeProvider = timeProvider;
		this.tokenProvider = tokenProvider;
	}

	public static SessionFactory create(h.a.a<Long> idProvider, h.a.a<Long> timeProvider,
			h.a.a<String> tokenProvider) {
		return new SessionFactory(idProvider, timeProvider, tokenProvider);
	}

	public static PendingDeviceStore provideSession(Long propertyId, Long deviceId,
			String deviceName) {
		return f.a.h_2.c(
				SessionProvider.provideSession(propertyId, deviceId, deviceName),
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
