package app.network;

import i.c0.m_2;

import java.util.concurrent.TimeUnit;

import k.b0;
import k.l_2;
import k.y;

/**
 * Has no state; the constructor is private, so the shared instance below is the only one.
 */
public final class HttpClientProvider {

  public static final HttpClientProvider instance = new HttpClientProvider();

  private HttpClientProvider() {
  }

  // Only the first and third interceptors are added to the client.
  public final b0 createClient(y firstInterceptor, y secondInterceptor, y thirdInterceptor, y fourthInterceptor) {
    b0.a builder = new b0.a();
    builder.e(m_2.b(l_2.g));
    builder.d(15, TimeUnit.SECONDS);
    builder.I(10, TimeUnit.SECONDS);
    builder.H(10, TimeUnit.SECONDS);
    // A null interceptor is skipped, so callers may pass null for any of them.
    if (firstInterceptor != null) {
      builder.a( firstInterceptor );
    }
    if (thirdInterceptor != null) {
      builder.a( thirdInterceptor );
    }
    return builder.b();
  }
}
