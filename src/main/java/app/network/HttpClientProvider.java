/*
 * Builds OkHttpClient instances with a fixed TLS policy and fixed timeouts, plus up to four
 * optional interceptors. The one shared instance is reached through the static field.
 */
package app.network;

import kotlin.collections.CollectionsKt;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;

public final class HttpClientProvider {

  public static final HttpClientProvider instance = new HttpClientProvider();

  private HttpClientProvider() {
  }

  // Each interceptor given is added to the client; the fourth runs on the network, after the others.
  public final OkHttpClient createClient(Interceptor acceptHeader, Interceptor logging, Interceptor subscriptionKey, Interceptor networkInterceptor) {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // Only ConnectionSpec.MODERN_TLS is allowed, so cleartext HTTP and servers that offer only
    // older TLS versions are refused.
    builder.connectionSpecs(CollectionsKt.listOf(ConnectionSpec.MODERN_TLS));
    builder.connectTimeout(15, TimeUnit.SECONDS);
    builder.writeTimeout(10, TimeUnit.SECONDS);
    builder.readTimeout(10, TimeUnit.SECONDS);
    // Null arguments are skipped, so callers pass null for any interceptor they don't need.
    // Application interceptors run in argument order.
    if (acceptHeader != null) {
      builder.addInterceptor( acceptHeader );
    }
    if (logging != null) {
      builder.addInterceptor( logging );
    }
    if (subscriptionKey != null) {
      builder.addInterceptor( subscriptionKey );
    }
    if (networkInterceptor != null) {
      builder.addNetworkInterceptor( networkInterceptor );
    }
    return builder.build();
  }
}
