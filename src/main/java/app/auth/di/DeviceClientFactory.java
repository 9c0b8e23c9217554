package app.auth.di;

import com.welravia.aware.api.welravia.devices.DeviceIdProvider;

import k.b0;

/**
 * Supplies the device client. Each get() resolves both providers and builds a new client; this
 * class keeps no instance.
 */
public final class DeviceClientFactory implements f.a.d_2<b0> {
	private final h.a.a<DeviceIdProvider> deviceProvider;

	private final h.a.a<k.l0.a> loggingProvider;

	public DeviceClientFactory(h.a.a<DeviceIdProvider> deviceProvider, h.a.a<k.l0.a> loggingProvider) {
		this.deviceProvider = deviceProvider;
		this.loggingProvider = loggingProvider;
	}

	public static DeviceClientFactory create(h.a.a<DeviceIdProvider> deviceProvider,
			h.a.a<k.l0.a> loggingProvider) {
		return new DeviceClientFactory(deviceProvider, loggingProvider);
	}

	/**
	 * Static so code that already holds the arguments can build the client without a factory.
	 */
	public static b0 provideDeviceClient(DeviceIdProvider deviceSource, k.l0.a logging) {
	    return f.a.h_2.c(NetworkProviders.createDeviceClient(deviceSource, logging), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public b0 get() {
		return provideDeviceClient(deviceProvider.get(), loggingProvider.get());
	}
}
