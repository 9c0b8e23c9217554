/*
 * Declares one injection entry point, for AwareDataProvider instances.
 */
package app.di2;

import com.welravia.aware.main.data.database.AwareDataProvider;

public interface DataProviderInjector {
  void inject(AwareDataProvider provider);
}
