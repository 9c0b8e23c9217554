/*
 * Stateless factory shared through a lazily loaded holder. Every get() returns a new
 * HttpLoggingInterceptor from LoggingConfigProvider, set to level NONE.
 */
package app.di;

/**
 * Factory for creating logging interceptor.
 * Implements Dagger factory pattern.
 */
public final class LoggingFactory implements dagger.internal.Factory<okhttp3.logging.HttpLoggingInterceptor> {

	public static okhttp3.logging.HttpLoggingInterceptor provideLogging() {
		return dagger.internal.Preconditions.checkNotNull(
				LoggingConfigProvider.create(),
				"Cannot return null from a non-@Nullable @Provides method"
		);
	}

	public static LoggingFactory create() {
		return InstanceHolder.instance;
	}

	@Override
	public okhttp3.logging.HttpLoggingInterceptor get() {
		return provideLogging();
	}

	/**
	 * Initialized on the first create(), which gives lazy, thread-safe creation of the single
	 * factory.
	 */
	private static final class InstanceHolder {
		private static final LoggingFactory instance = new LoggingFactory();
	}
}
