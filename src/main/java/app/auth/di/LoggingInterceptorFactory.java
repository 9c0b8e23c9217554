package app.auth.di;

public final class LoggingInterceptorFactory implements f.a.d_2<k.l0.a> {
  /**
   * The holder delays creating the shared factory until create() first runs, and class
   * initialization makes that happen only once.
   */
  private static final class Holder {
    private static final LoggingInterceptorFactory INSTANCE = new LoggingInterceptorFactory();
  }

  public static LoggingInterceptorFactory create() {
    return Holder.INSTANCE;
  }

  public static k.l0.a provideLoggingInterceptor() {
    return f.a.h_2.c(LoggingModule.provideLoggingInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public k.l0.a get() {
    return provideLoggingInterceptor();
  }
}
