package app.auth.di;

import app.network.repository.DeviceRepository;
import e.c.a.s;

import k.b0;

/**
 * Supplies a DeviceRepository. The String provider carries the base URL, and every get() builds a
 * new repository.
 */
public final class PrimaryRequestFactory implements f.a.d_2<DeviceRepository> {
	private final h.a.a<String> stringProvider;

	private final h.a.a<b0> clientProvider;

	private final h.a.a<s> settingsProvider;

	public PrimaryRequestFactory(h.a.a<String> stringProvider, h.a.a<b0> clientProvider,
			h.a.a<s> settingsProvider) {
		this.stringProvider = stringProvider;
		this.clientProvider = clientProvider;
		this.settingsProvider = settingsProvider;
	}

	public static PrimaryRequestFactory create(h.a.a<String> stringProvider,
			h.a.a<b0> clientProvider, h.a.a<s> settingsProvider) {
		return new PrimaryRequestFactory(stringProvider, clientProvider, settingsProvider);
	}

	public static DeviceRepository providePrimaryRequest(String baseUrl, b0 client,
			s moshi) {
	    return f.a.h_2.c(NetworkProviders.createPrimaryRequest(baseUrl, client, moshi), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public DeviceRepository get() {
		// All three providers are resolved again on each call, so no repository, client or s
		// instance is reused by this factory.
		return providePrimaryRequest(stringProvider.get(), clientProvider.get(), settingsProvider.get());
	}
}
