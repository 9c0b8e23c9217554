package app.auth.di;

public class LoggingModule {

  /**
   * Returns a new okhttp3.logging.HttpLoggingInterceptor on each call, with its level set to NONE.
   */
  static okhttp3.logging.HttpLoggingInterceptor provideLoggingInterceptor() {
    okhttp3.logging.HttpLoggingInterceptor logging = new okhttp3.logging.HttpLoggingInterceptor();
    // set your desired log level
    logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
    return logging;
  }
}
