/*
 * Declares the single entry point that injects an AwareSyncService instance.
 */
package app.di2;

import com.welravia.aware.main.data.AwareSyncService;

public interface SyncServiceInjector {

  void inject(AwareSyncService service);
}
