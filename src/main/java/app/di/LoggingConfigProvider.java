package app.di;

/**
 * Provides configuration for logging interceptor.
 */
class LoggingConfigProvider {

	/**
	 * Creates a configured logging interceptor.
	 * @return Logging interceptor with level NONE
	 */
	static k.l0.a create() {
		// A new interceptor per call, so one caller's level change doesn't reach others.
		k.l0.a httpLogger = new k.l0.a();
		httpLogger.c(k.l0.a.a_2.NONE);
		return httpLogger;
	}
}
