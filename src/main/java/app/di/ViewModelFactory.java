package app.di;

import android.app.Application;

import java.util.Map;

/**
 * Builds the ViewModelProvider.Factory from the application and the provider map; the static
 * provideViewModelFactory takes them directly.
 */
public final class ViewModelFactory implements dagger.internal.Factory<androidx.lifecycle.ViewModelProvider.Factory> {
	private final javax.inject.Provider<Application> applicationProvider;

	private final javax.inject.Provider<Map<Class<? extends androidx.lifecycle.ViewModel>, javax.inject.Provider<androidx.lifecycle.ViewModel>>> metricsProvider;

	public ViewModelFactory(javax.inject.Provider<Application> applicationProvider,
			javax.inject.Provider<Map<Class<? extends androidx.lifecycle.ViewModel>, javax.inject.Provider<androidx.lifecycle.ViewModel>>> metricsProvider) {
		this.applicationProvider = applicationProvider;
		this.metricsProvider = metricsProvider;
	}

	public static ViewModelFactory create(javax.inject.Provider<Application> applicationProvider,
			javax.inject.Provider<Map<Class<? extends androidx.lifecycle.ViewModel>, javax.inject.Provider<androidx.lifecycle.ViewModel>>> metricsProvider) {
		return new ViewModelFactory(applicationProvider, metricsProvider);
	}

	@Override
	public androidx.lifecycle.ViewModelProvider.Factory get() {
		return provideViewModelFactory(applicationProvider.get(), metricsProvider.get());
	}

	public static androidx.lifecycle.ViewModelProvider.Factory provideViewModelFactory(Application application,
			Map<Class<? extends androidx.lifecycle.ViewModel>, javax.inject.Provider<androidx.lifecycle.ViewModel>> metrics) {
	    return dagger.internal.Preconditions.checkNotNull(ViewModelProviders.createFactory(application, metrics), "Cannot return null from a non-@Nullable @Provides method");
	}
}
