/*
 * Builds OkHttpClients under one fixed policy: only the MODERN_TLS connection spec, a 15-second
 * connect timeout, and 10-second write and read timeouts. It adds up to three application
 * interceptors and one network interceptor, each of them optional.
 */
package app.http;

import kotlin.collections.CollectionsKt;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;

public final class HttpClientProvider {

	public static final HttpClientProvider instance = new HttpClientProvider();

	private HttpClientProvider() {

	}

	public final OkHttpClient createClient(final Interceptor acceptHeader, final Interceptor logging, final Interceptor subscriptionKey, final Interceptor networkInterceptor) {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.connectionSpecs(CollectionsKt.listOf(ConnectionSpec.MODERN_TLS));
		builder.connectTimeout(15, TimeUnit.SECONDS);
		builder.writeTimeout(10, TimeUnit.SECONDS);
		builder.readTimeout(10, TimeUnit.SECONDS);

		// A null interceptor is skipped; the fourth runs on the network, after the others.
		if (acceptHeader != null) {
			// Application interceptors run in the order they are added: accept-header, then
			// logging, then subscription-key. Logging therefore sees each request before the
			// subscription-key interceptor acts on it.
			builder.addInterceptor(acceptHeader);
		}
		if (logging != null) {
			builder.addInterceptor(logging);
		}
		if (subscriptionKey != null) {
			builder.addInterceptor(subscriptionKey);
		}
		if (networkInterceptor != null) {
			builder.addNetworkInterceptor(networkInterceptor);
		}
		return builder.build();
	}
}
