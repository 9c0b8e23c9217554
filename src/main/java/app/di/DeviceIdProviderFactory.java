package app.di;

import android.content.Context;

import com.welravia.aware.api.welravia.devices.DeviceIdProvider;

/**
 * Factory for creating DeviceIdProvider instances.
 * Implements Dagger factory pattern.
 */
public final class DeviceIdProviderFactory implements dagger.internal.Factory<DeviceIdProvider> {
    /**
     * The module is kept because createDeviceIdProvider is an instance method, unlike the static helpers the
     * other factories call.
     */
    private final DeviceModule module;

    private final javax.inject.Provider<Context> contextProvider;

    public DeviceIdProviderFactory(DeviceModule module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static DeviceIdProviderFactory create(DeviceModule module, javax.inject.Provider<Context> contextProvider) {
        return new DeviceIdProviderFactory(module, contextProvider);
    }

    public static DeviceIdProvider provideDeviceIdProvider(DeviceModule module, Context context) {
        return dagger.internal.Preconditions.checkNotNull(module.createDeviceIdProvider(context),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DeviceIdProvider get() {
        // Each get() resolves the context again and asks the module for a new DeviceIdStore.
        return provideDeviceIdProvider(module, contextProvider.get());
    }
}
