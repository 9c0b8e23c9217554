package app.auth.di;

import app.network.repository.DeviceRepository;
import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

/**
 * Supplies a DeviceRepository. The String provider carries the base URL, and every get() builds a
 * new repository.
 */
public final class DeviceRepositoryFactory implements dagger.internal.Factory<DeviceRepository> {
	private final javax.inject.Provider<String> stringProvider;

	private final javax.inject.Provider<OkHttpClient> clientProvider;

	private final javax.inject.Provider<Moshi> settingsProvider;

	public DeviceRepositoryFactory(javax.inject.Provider<String> stringProvider, javax.inject.Provider<OkHttpClient> clientProvider,
			javax.inject.Provider<Moshi> settingsProvider) {
		this.stringProvider = stringProvider;
		this.clientProvider = clientProvider;
		this.settingsProvider = settingsProvider;
	}

	public static DeviceRepositoryFactory create(javax.inject.Provider<String> stringProvider,
			javax.inject.Provider<OkHttpClient> clientProvider, javax.inject.Provider<Moshi> settingsProvider) {
		return new DeviceRepositoryFactory(stringProvider, clientProvider, settingsProvider);
	}

	public static DeviceRepository providePrimaryRequest(String baseUrl, OkHttpClient client,
			Moshi moshi) {
	    return dagger.internal.Preconditions.checkNotNull(NetworkProviders.createPrimaryRequest(baseUrl, client, moshi), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public DeviceRepository get() {
		// All three providers are resolved again on each call, so no repository, client or Moshi
		// instance is reused by this factory.
		return providePrimaryRequest(stringProvider.get(), clientProvider.get(), settingsProvider.get());
	}
}
