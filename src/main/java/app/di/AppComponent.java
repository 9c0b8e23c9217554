/*
 * Component whose builder takes the Application, then builds the AppGraph.
 */
package app.di;

import android.app.Application;

public interface AppComponent extends AppGraph {

	interface Builder {
		Builder application(Application application);

		AppGraph build();
	}
}
