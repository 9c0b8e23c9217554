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
	 * @param metrics Map of providers keyed by class
	 * @return ViewModel factory
	 */
	static androidx.lifecycle.w.b createFactory(Application application,
							  Map<Class<? extends androidx.lifecycle.v>,
									  h.a.a<androidx.lifecycle.v>> metrics) {
		// The map is handed over as is; a class missing from it is not checked here.
		return new ComponentViewModelFactory(application, metrics);
	}
}
