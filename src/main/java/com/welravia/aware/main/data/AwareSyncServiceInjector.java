/*
 * Sets the BuildingSyncAdapter whose binder AwareSyncService's onBind later returns.
 */
package com.welravia.aware.main.data;

import com.welravia.aware.main.data.database.BuildingSyncAdapter;

public final class AwareSyncServiceInjector {

  public static void injectSyncAdapter(AwareSyncService target, BuildingSyncAdapter value) {
    target.syncAdapter = value;
  }
}
