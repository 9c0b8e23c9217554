package app.di;

import android.app.Application;

import java.util.Map;

/**
 * Holds no fields, so callers pass the application and provider map directly.
 */
public final class ViewModelFactory implements f.a.d_2<androidx.lifecycle.w.b> {

	public static androidx.lifecycle.w.b provideViewModelFactory(Application application,
			Map<Class<? extends androidx.lifecycle.v>, h.a.a<androidx.lifecycle.v>> metrics) {
	    return f.a.h_2.c(ViewModelProviders.createFactory(application, metrics), "Cannot return null from a non-@Nullable @Provides method");
	}
}
