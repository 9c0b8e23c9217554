package app.auth.di;

import app.network.repository.AuthRepository;
import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

/**
 * Supplies an AuthRepository. The String provider carries the base URL, and every get() builds a
 * new repository.
 */
public final class AuthRepositoryFactory implements dagger.internal.Factory<AuthRepository> {
	private final javax.inject.Provider<String> stringProvider;

	private final javax.inject.Provider<OkHttpClient> clientProvider;

	private final javax.inject.Provider<Moshi> settingsProvider;

	public AuthRepositoryFactory(javax.inject.Provider<String> stringProvider, javax.inject.Provider<OkHttpClient> clientProvider,
			javax.inject.Provider<Moshi> settingsProvider) {
		this.stringProvider = stringProvider;
		this.clientProvider = clientProvider;
		this.settingsProvider = settingsProvider;
	}

	public static AuthRepositoryFactory create(javax.inject.Provider<String> stringProvider,
			javax.inject.Provider<OkHttpClient> clientProvider, javax.inject.Provider<Moshi> settingsProvider) {
		return new AuthRepositoryFactory(stringProvider, clientProvider, settingsProvider);
	}

	public static AuthRepository provideSyncRequest(String baseUrl, OkHttpClient client, Moshi moshi) {
	    return dagger.internal.Preconditions.checkNotNull(NetworkProviders.createSyncRequest(baseUrl, client, moshi), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public AuthRepository get() {
		// All three providers are resolved again on each call, so no repository, client or Moshi
		// instance is reused here.
		return provideSyncRequest(stringProvider.get(), clientProvider.get(), settingsProvider.get());
	}
}
