/*
 * Static construction helpers for the repository layer; each call builds a new instance from the
 * given dependencies, with no caching or scoping here.
 */
package app.di;

import android.content.Context;

import com.welravia.aware.core.db.AppDatabase;

import app.helper.DeviceReadRepository;
import app.helper.PendingRepository;
import app.sync.AwareConfigClient;
import app.sync.AwareStatusClient;
import app.sync.DataRepository;
import app.sync.SyncRequester;

public class RepositoryModule {

    static PendingRepository provideCombinedRepository(AwareConfigClient api, AwareStatusClient dataService, DataRepository dataRepository, SyncRequester syncRequester) {
        return new PendingRepository(api, dataService, dataRepository, syncRequester);
    }

    /**
     * DeviceReadRepository needs only the config client, unlike PendingRepository, which also
     * takes the status client, data repository and sync requester.
     */
    static DeviceReadRepository provideDeviceReadRepository(AwareConfigClient api) {
        return new DeviceReadRepository(api);
    }

    static DataRepository provideDataRepository(AppDatabase db) {
        return new DataRepository(db);
    }

    static SyncRequester provideSyncRequester(Context context) {
        return new SyncRequester(context);
    }

}
