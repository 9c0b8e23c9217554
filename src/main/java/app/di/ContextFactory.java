package app.di;

import android.app.Application;
import android.content.Context;

/**
 * Factory for creating Context instances.
 * Implements Dagger factory pattern.
 */
public final class ContextFactory implements f.a.d_2<Context> {
	private final h.a.a<Application> applicationProvider;

	public ContextFactory(h.a.a<Application> applicationProvider) {
		this.applicationProvider = applicationProvider;
	}

	public static ContextFactory create(h.a.a<Application> applicationProvider) {
		return new ContextFactory(applicationProvider);
	}

	public static Context provideContext(Application application) {
		return f.a.h_2.c(
				ContextProvider.provideContext(application),
				"Cannot return null from a non-@Nullable @Provides method"
		);
	}

	@Override
	public Context get() {
		// Each get() resolves the Application again and returns its application context; this
		// factory stores no Context.
		return provideContext(applicationProvider.get());
	}
}
