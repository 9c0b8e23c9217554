package app.di;

/**
 * Provides configuration for logging interceptor.
 */
class LoggingConfigProvider {

	/**
	 * Creates a configured logging interceptor.
	 * @return Logging interceptor with level NONE
	 */
	static okhttp3.logging.HttpLoggingInterceptor create() {
		// A new interceptor per call, so one caller's level change doesn't reach others.
		okhttp3.logging.HttpLoggingInterceptor httpLogger = new okhttp3.logging.HttpLoggingInterceptor();
		httpLogger.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
		return httpLogger;
	}
}
