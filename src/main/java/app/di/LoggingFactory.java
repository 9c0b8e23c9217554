package app.di;

/**
 * Factory for creating logging interceptor.
 * Implements Dagger factory pattern.
 */
public final class LoggingFactory implements f.a.d_2<k.l0.a> {

	public static k.l0.a provideLogging() {
		return f.a.h_2.c(
				LoggingConfigProvider.create(),
				"Cannot return null from a non-@Nullable @Provides method"
		);
	}

	public static LoggingFactory create() {
		return InstanceHolder.instance;
	}

	@Override
	public k.l0.a get() {
		return provideLogging();
	}

	/**
	 * Holder idiom: the instance is created on first create() call, and class initialisation makes
	 * that thread-safe.
	 */
	private static final class InstanceHolder {
		private static final LoggingFactory instance = new LoggingFactory();
	}
}
