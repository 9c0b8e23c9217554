package app.auth.di;

import app.network.repository.MultiAuthRepository;
import e.c.a.s;

import k.b0;

/**
 * Supplies a MultiAuthRepository. The String provider carries the base URL, and every get() builds
 * a new repository.
 */
public final class ReportRequestFactory implements f.a.d_2<MultiAuthRepository> {
	private final h.a.a<String> stringProvider;

	private final h.a.a<b0> clientProvider;

	private final h.a.a<s> settingsProvider;

	public ReportRequestFactory(h.a.a<String> stringProvider, h.a.a<b0> clientProvider,
			h.a.a<s> settingsProvider) {
		this.stringProvider = stringProvider;
		this.clientProvider = clientProvider;
		this.settingsProvider = settingsProvider;
	}

	public static ReportRequestFactory create(h.a.a<String> stringProvider,
			h.a.a<b0> clientProvider, h.a.a<s> settingsProvider) {
		return new ReportRequestFactory(stringProvider, clientProvider, settingsProvider);
	}

	public static MultiAuthRepository provideReportRequest(String baseUrl, b0 client,
			s moshi) {
	    return f.a.h_2.c(NetworkProviders.createReportRequest(baseUrl, client, moshi), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public MultiAuthRepository get() {
		// All three providers are resolved again on each call, so no repository, client or s
		// instance is reused by this factory.
		return provideReportRequest(stringProvider.get(), clientProvider.get(), settingsProvider.get());
	}
}
