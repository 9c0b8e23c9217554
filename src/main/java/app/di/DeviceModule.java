package app.di;

import android.content.Context;

import com.welravia.aware.api.welravia.devices.DeviceIdProvider;
import com.squareup.moshi.Moshi;

/**
 * Provides the DeviceIdProvider and the shared Moshi instance.
 */
class DeviceModule {

    /**
     * Creates a DeviceIdProvider instance.
     * @param context Application context
     * @return DeviceIdProvider instance
     */
    DeviceIdProvider createDeviceIdProvider(Context context) {
        // Each call creates a new DeviceIdStore for the given context.
        return new DeviceIdStore(context);
    }

    /**
     * Returns the instance created by MoshiProvider.
     * @return Shared Moshi instance
     */
    Moshi provideMoshi() {
        // Delegates to MoshiProvider.INSTANCE, which decides whether the result is shared.
        return MoshiProvider.INSTANCE.createMoshi();
    }
}
