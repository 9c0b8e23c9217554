package app.di;

import android.app.Application;
import android.content.Context;

import app.account.api.DeviceStore;
import app.helper.AuthManager;
import app.helper.DeviceReadRepository;
import app.helper.PendingRepository;
import com.welravia.aware.api.welravia.devices.DeviceIdProvider;
import com.welravia.aware.core.db.AppDatabase;
import com.squareup.moshi.Moshi;

/**
 * What the core graph offers the other components; each takes it through its builder's setModule.
 */
public interface AppGraph {
	Context getContext();

	Application getApplication();

	PendingRepository getPendingRepository();

	AppDatabase getDatabase();

	AuthManager getAuthManager();

	Moshi getMoshi();

	DeviceReadRepository getDeviceReadRepository();

	DeviceStore getAccountStore();

	DeviceIdProvider getDeviceIdProvider();
}
