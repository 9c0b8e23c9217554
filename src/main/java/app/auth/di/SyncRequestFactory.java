package app.auth.di;

import app.network.repository.AuthRepository;
import e.c.a.s;

import k.b0;

/**
 * Supplies an AuthRepository. The String provider carries the base URL, and every get() builds a
 * new repository.
 */
public final class SyncRequestFactory implements f.a.d_2<AuthRepository> {
	private final h.a.a<String> stringProvider;

	private final h.a.a<b0> clientProvider;

	private final h.a.a<s> settingsProvider;

	public SyncRequestFactory(h.a.a<String> stringProvider, h.a.a<b0> clientProvider,
			h.a.a<s> settingsProvider) {
		this.stringProvider = stringProvider;
		this.clientProvider = clientProvider;
		this.settingsProvider = settingsProvider;
	}

	public static SyncRequestFactory create(h.a.a<String> stringProvider,
			h.a.a<b0> clientProvider, h.a.a<s> settingsProvider) {
		return new SyncRequestFactory(stringProvider, clientProvider, settingsProvider);
	}

	public static AuthRepository provideSyncRequest(String baseUrl, b0 client, s moshi) {
	    return f.a.h_2.c(NetworkProviders.createSyncRequest(baseUrl, client, moshi), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public AuthRepository get() {
		// All three providers are resolved again on each call, so no repository, client or s
		// instance is reused here.
		return provideSyncRequest(stringProvider.get(), clientProvider.get(), settingsProvider.get());
	}
}
