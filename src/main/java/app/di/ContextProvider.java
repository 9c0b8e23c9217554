package app.di;

import android.app.Application;
import android.content.Context;

/**
 * Provides context instances.
 */
public class ContextProvider {

	/**
	 * Gets application context from application.
	 * @param application The application instance
	 * @return Application context
	 */
	static Context provideContext(Application application) {
		// The application context, not the Application, so it is never bound to an activity.
		return application.getApplicationContext();
	}
}
