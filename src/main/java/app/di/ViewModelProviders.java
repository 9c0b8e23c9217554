package app.di;

import android.app.Application;

import app.lifecycle.util.ComponentViewModelFactory;

import java.util.Map;

/**
 * Provides ViewModel factory instances.
 */
public class ViewModelProviders {

	/**
	 * Creates a ViewModel factory instance.
	 * @param application Application instance
	 * @param viewModels Map of providers keyed by class
	 * @return ViewModel factory
	 */
	static androidx.lifecycle.ViewModelProvider.Factory createFactory(Application application,
							  Map<Class<? extends androidx.lifecycle.ViewModel>,
									  javax.inject.Provider<androidx.lifecycle.ViewModel>> viewModels) {
		// The map is handed over as is; a class missing from it is not checked here.
		return new ComponentViewModelFactory(application, viewModels);
	}
}
