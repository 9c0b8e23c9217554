package app.auth.di;

public class LoggingModule {

  /**
   * Returns a new k.l0.a on each call, with its level set to NONE.
   */
  static k.l0.a provideLoggingInterceptor() {
    k.l0.a logging = new k.l0.a();
    // set your desired log level
    logging.c(k.l0.a.a_2.NONE);
    return logging;
  }
}
