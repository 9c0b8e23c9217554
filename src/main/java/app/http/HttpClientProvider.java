package app.http;

import i.c0.m_2;

import java.util.concurrent.TimeUnit;

import k.b0;
import k.l_2;
import k.y;

public final class HttpClientProvider {

	/**
	 * The one shared instance; the private constructor prevents any other.
	 */
	public static final HttpClientProvider instance = new HttpClientProvider();

	private HttpClientProvider() {

	}

	/**
	 * Every call builds a new client from a new builder.
	 */
	public final b0 createClient(final y acceptHeader, final y logging, final y subscriptionKey, final y deviceId) {
		b0.a builder = new b0.a();
		builder.e(m_2.b(l_2.g));
		// These timeouts apply to every client, whatever interceptors are passed.
		builder.d(15, TimeUnit.SECONDS);
		builder.I(10, TimeUnit.SECONDS);
		builder.H(10, TimeUnit.SECONDS);

		// Only the first and third interceptors are installed.
		if (acceptHeader != null) {
			builder.a(acceptHeader);
		}
		if (subscriptionKey != null) {
			builder.a(subscriptionKey);
		}
		return builder.b();
	}
}
