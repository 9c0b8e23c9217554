/*
 * Dagger factory that supplies a DeviceRepository from three providers: a base URL, an
 * OkHttpClient and a Moshi instance. get() resolves them and calls the static
 * provideDeviceRepository, which builds the repository through
 * NetworkProviders.createDeviceRepository. Generated code can call create to obtain the factory,
 * or call provideDeviceRepository to skip it when the three values are already at hand.
 */
package app.auth.di;

import app.network.repository.DeviceRepository;
import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

public final class DeviceRepositoryFactory implements dagger.internal.Factory<DeviceRepository> {
	private final javax.inject.Provider<String> baseUrlProvider;

	private final javax.inject.Provider<OkHttpClient> clientProvider;

	private final javax.inject.Provider<Moshi> moshiProvider;

	public DeviceRepositoryFactory(javax.inject.Provider<String> baseUrlProvider, javax.inject.Provider<OkHttpClient> clientProvider,
			javax.inject.Provider<Moshi> moshiProvider) {
		this.baseUrlProvider = baseUrlProvider;
		this.clientProvider = clientProvider;
		this.moshiProvider = moshiProvider;
	}

	public static DeviceRepositoryFactory create(javax.inject.Provider<String> baseUrlProvider,
			javax.inject.Provider<OkHttpClient> clientProvider, javax.inject.Provider<Moshi> moshiProvider) {
		return new DeviceRepositoryFactory(baseUrlProvider, clientProvider, moshiProvider);
	}

	public static DeviceRepository provideDeviceRepository(String baseUrl, OkHttpClient client,
			Moshi moshi) {
	    // A null from NetworkProviders becomes a NullPointerException carrying this message,
	    // rather than a null dependency handed downstream.
	    return dagger.internal.Preconditions.checkNotNull(NetworkProviders.createDeviceRepository(baseUrl, client, moshi), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public DeviceRepository get() {
		// All three providers are resolved again on each call, so no repository, client or Moshi
		// instance is reused by this factory.
		return provideDeviceRepository(baseUrlProvider.get(), clientProvider.get(), moshiProvider.get());
	}
}
