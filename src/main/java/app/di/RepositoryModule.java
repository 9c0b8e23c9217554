package app.di;

import android.content.Context;

import com.welravia.aware.core.db.AppDatabase;

import app.helper.DeviceReadRepository;
import app.helper.PendingRepository;
import app.sync.AwareConfigClient;
import app.sync.AwareStatusClient;
import app.sync.DataRepository;
import app.sync.SyncRequester;

/**
 * Static builders for the repositories; each call creates a new instance and keeps no reference to
 * it.
 */
public class RepositoryModule {

    static PendingRepository provideCombinedRepository(AwareConfigClient api, AwareStatusClient dataService, DataRepository database, SyncRequester context) {
        return new PendingRepository(api, dataService, database, context);
    }

    static DeviceReadRepository provideSingleService(AwareConfigClient api) {
        return new DeviceReadRepository(api);
    }

    static DataRepository provideDao(AppDatabase db) {
        return new DataRepository(db);
    }

    static SyncRequester provideContextStore(Context context) {
        return new SyncRequester(context);
    }

}
