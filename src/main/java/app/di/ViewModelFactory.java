/*
 * Dagger factory for the ViewModelProvider.Factory. get() resolves the Application and a map from
 * ViewModel class to ViewModel provider. provideViewModelFactory passes both to
 * ViewModelProviders.createFactory, which wraps them in a ComponentViewModelFactory. A null result
 * throws a NullPointerException.
 */
package app.di;

import android.app.Application;

import java.util.Map;

/**
 * Builds the ViewModelProvider.Factory from the application and the provider map; the static
 * provideViewModelFactory takes them directly.
 */
public final class ViewModelFactory implements dagger.internal.Factory<androidx.lifecycle.ViewModelProvider.Factory> {
	private final javax.inject.Provider<Application> applicationProvider;

	/**
	 * The map holds providers rather than ViewModel instances, so building the returned factory
	 * creates no ViewModel.
	 */
	private final javax.inject.Provider<Map<Class<? extends androidx.lifecycle.ViewModel>, javax.inject.Provider<androidx.lifecycle.ViewModel>>> viewModelsProvider;

	public ViewModelFactory(javax.inject.Provider<Application> applicationProvider,
			javax.inject.Provider<Map<Class<? extends androidx.lifecycle.ViewModel>, javax.inject.Provider<androidx.lifecycle.ViewModel>>> viewModelsProvider) {
		this.applicationProvider = applicationProvider;
		this.viewModelsProvider = viewModelsProvider;
	}

	public static ViewModelFactory create(javax.inject.Provider<Application> applicationProvider,
			javax.inject.Provider<Map<Class<? extends androidx.lifecycle.ViewModel>, javax.inject.Provider<androidx.lifecycle.ViewModel>>> viewModelsProvider) {
		return new ViewModelFactory(applicationProvider, viewModelsProvider);
	}

	@Override
	public androidx.lifecycle.ViewModelProvider.Factory get() {
		// Both providers are resolved on every call, so each get() builds a new
		// ComponentViewModelFactory over whatever map the provider returns at that moment.
		return provideViewModelFactory(applicationProvider.get(), viewModelsProvider.get());
	}

	public static androidx.lifecycle.ViewModelProvider.Factory provideViewModelFactory(Application application,
			Map<Class<? extends androidx.lifecycle.ViewModel>, javax.inject.Provider<androidx.lifecycle.ViewModel>> viewModels) {
	    return dagger.internal.Preconditions.checkNotNull(ViewModelProviders.createFactory(application, viewModels), "Cannot return null from a non-@Nullable @Provides method");
	}
}
