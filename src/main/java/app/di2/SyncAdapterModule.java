/*
 * Holds a static helper that builds a new BuildingSyncAdapter on each call.
 */
package app.di2;

import android.content.Context;

import app.helper.AuthManager;
import app.helper.DeviceReadRepository;

import com.welravia.aware.main.data.database.BuildingSyncAdapter;

/**
 * Creates a new instance of {@link BuildingSyncAdapter}.
 */
public class SyncAdapterModule {
    /**
     * Passes all four arguments straight to the constructor in the same order, with autoInitialize
     * forwarded unchanged.
     */
    static BuildingSyncAdapter provideSyncAdapter(Context context,
                                                   AuthManager authManager,
                                                   DeviceReadRepository deviceReadRepository, boolean autoInitialize) {
        return new BuildingSyncAdapter(context, authManager, deviceReadRepository, autoInitialize);
    }
}
