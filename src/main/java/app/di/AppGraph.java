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
 * Return types don't follow the names: getNotifier gives PendingRepository, getSyncService
 * AuthManager, getSettingsStore DeviceReadRepository.
 */
public interface AppGraph {
	Context getContext();

	Application getApplication();

	PendingRepository getNotifier();

	AppDatabase getDatabase();

	AuthManager getSyncService();

	Moshi getPreferences();

	DeviceReadRepository getSettingsStore();

	DeviceStore getAccountStore();

	DeviceIdProvider getDeviceSource();
}
