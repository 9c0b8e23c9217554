/*
 * A stateless factory for the logging interceptor. create() returns one shared instance held in a
 * lazily loaded holder class, and every get() asks LoggingModule for a new interceptor and rejects
 * null.
 */
package app.auth.di;

public final class LoggingInterceptorFactory implements dagger.internal.Factory<okhttp3.logging.HttpLoggingInterceptor> {
  private static final class Holder {
    private static final LoggingInterceptorFactory INSTANCE = new LoggingInterceptorFactory();
  }

  public static LoggingInterceptorFactory create() {
    return Holder.INSTANCE;
  }

  public static okhttp3.logging.HttpLoggingInterceptor provideLoggingInterceptor() {
    return dagger.internal.Preconditions.checkNotNull(LoggingModule.provideLoggingInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public okhttp3.logging.HttpLoggingInterceptor get() {
    return provideLoggingInterceptor();
  }
}
