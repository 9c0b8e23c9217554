/*
 * Stores the device id in app-private shared preferences named after the package, and keeps the
 * last id set in memory. getDeviceId prefers that memory copy, then reads the preference, and
 * returns null when neither holds a value.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import app.lifecycle.util.AppConfig
import com.welravia.aware.api.welravia.devices.DeviceIdProvider

class DeviceIdStore(appContext: Context) : DeviceIdProvider {
    private var deviceIdCache: String? = null

    private val preferences: SharedPreferences = appContext
        .applicationContext
        .getSharedPreferences(AppConfig.packageName, Context.MODE_PRIVATE)

    override fun setDeviceId(deviceId: String) {
        deviceIdCache = deviceId
        // apply writes in the background, so the in-memory copy answers reads made before the
        // write finishes.
        preferences
            .edit()
            .putString("device-id", deviceId)
            .apply()
    }

    override fun getDeviceId(): String? = deviceIdCache ?: preferences.getString("device-id", null)
}
