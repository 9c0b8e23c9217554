package app.auth.di;

import k.b0;

/**
 * Supplies the client without accept-header or subscription-key interceptors. A new client is
 * built on every get().
 */
public final class LoggingClientFactory implements f.a.d_2<b0> {
	private final h.a.a<k.l0.a> loggingProvider;

	public LoggingClientFactory(h.a.a<k.l0.a> loggingProvider) {
		this.loggingProvider = loggingProvider;
	}

	public static LoggingClientFactory create(h.a.a<k.l0.a> loggingProvider) {
		return new LoggingClientFactory(loggingProvider);
	}

	public static b0 provideLoggingClient(k.l0.a logging) {
	    return f.a.h_2.c(NetworkProviders.createDefaultClient(logging), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public b0 get() {
		return provideLoggingClient(loggingProvider.get());
	}
}
