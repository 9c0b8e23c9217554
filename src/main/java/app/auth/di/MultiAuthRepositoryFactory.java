package app.auth.di;

import app.network.repository.MultiAuthRepository;
import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

/**
 * Supplies a MultiAuthRepository. The String provider carries the base URL, and every get() builds
 * a new repository.
 */
public final class MultiAuthRepositoryFactory implements dagger.internal.Factory<MultiAuthRepository> {
	private final javax.inject.Provider<String> stringProvider;

	private final javax.inject.Provider<OkHttpClient> clientProvider;

	private final javax.inject.Provider<Moshi> settingsProvider;

	public MultiAuthRepositoryFactory(javax.inject.Provider<String> stringProvider, javax.inject.Provider<OkHttpClient> clientProvider,
			javax.inject.Provider<Moshi> settingsProvider) {
		this.stringProvider = stringProvider;
		this.clientProvider = clientProvider;
		this.settingsProvider = settingsProvider;
	}

	public static MultiAuthRepositoryFactory create(javax.inject.Provider<String> stringProvider,
			javax.inject.Provider<OkHttpClient> clientProvider, javax.inject.Provider<Moshi> settingsProvider) {
		return new MultiAuthRepositoryFactory(stringProvider, clientProvider, settingsProvider);
	}

	public static MultiAuthRepository provideReportRequest(String baseUrl, OkHttpClient client,
			Moshi moshi) {
	    return dagger.internal.Preconditions.checkNotNull(NetworkProviders.createReportRequest(baseUrl, client, moshi), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public MultiAuthRepository get() {
		// All three providers are resolved again on each call, so no repository, client or Moshi
		// instance is reused by this factory.
		return provideReportRequest(stringProvider.get(), clientProvider.get(), settingsProvider.get());
	}
}
