package app.di;

import android.app.Application;

import java.util.Map;

/**
 * Holds no fields, so callers pass the application and provider map directly.
 */
public final class ViewModelFactory implements dagger.internal.Factory<androidx.lifecycle.ViewModelProvider.Factory> {

	public static androidx.lifecycle.ViewModelProvider.Factory provideViewModelFactory(Application application,
			Map<Class<? extends androidx.lifecycle.ViewModel>, javax.inject.Provider<androidx.lifecycle.ViewModel>> metrics) {
	    return dagger.internal.Preconditions.checkNotNull(ViewModelProviders.createFactory(application, metrics), "Cannot return null from a non-@Nullable @Provides method");
	}
}
