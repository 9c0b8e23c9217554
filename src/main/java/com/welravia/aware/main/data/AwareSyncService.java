/*
 * Android service that gets its BuildingSyncAdapter from the application's sync service injector
 * when created, and returns that adapter's binder to binding clients.
 */
package com.welravia.aware.main.data;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.welravia.aware.main.data.database.BuildingSyncAdapter;

import app.di2.ComponentFactory;

import timber.log.Timber;

public class AwareSyncService extends Service {

  BuildingSyncAdapter syncAdapter;

  private void injectDependencies() {
    ((ComponentFactory) getApplication()).getSyncServiceInjector().inject(this);
  }

  public AwareSyncService() {
  }

  @Override public IBinder onBind(Intent intent) {
    Timber.w("AwareSyncService Binded");
    return syncAdapter.getSyncAdapterBinder();
  }

  @Override public void onCreate() {
    // Fills syncAdapter here because Android runs onCreate before onBind, which reads it.
    injectDependencies();
  }
}
