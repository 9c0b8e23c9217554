/*
 * Dagger factory that supplies an AuthRepository. get() draws a base URL, an OkHttpClient and a
 * Moshi instance from its three providers and hands them to the static provideAuthRepository,
 * which delegates to NetworkProviders.createAuthRepository. The static create and
 * provideAuthRepository give generated component code two entry points: one builds the factory,
 * the other builds the repository directly from values it already holds.
 */
package app.auth.di;

import app.network.repository.AuthRepository;
import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

public final class AuthRepositoryFactory implements dagger.internal.Factory<AuthRepository> {
	private final javax.inject.Provider<String> baseUrlProvider;

	private final javax.inject.Provider<OkHttpClient> clientProvider;

	private final javax.inject.Provider<Moshi> moshiProvider;

	public AuthRepositoryFactory(javax.inject.Provider<String> baseUrlProvider, javax.inject.Provider<OkHttpClient> clientProvider,
			javax.inject.Provider<Moshi> moshiProvider) {
		this.baseUrlProvider = baseUrlProvider;
		this.clientProvider = clientProvider;
		this.moshiProvider = moshiProvider;
	}

	public static AuthRepositoryFactory create(javax.inject.Provider<String> baseUrlProvider,
			javax.inject.Provider<OkHttpClient> clientProvider, javax.inject.Provider<Moshi> moshiProvider) {
		return new AuthRepositoryFactory(baseUrlProvider, clientProvider, moshiProvider);
	}

	public static AuthRepository provideAuthRepository(String baseUrl, OkHttpClient client, Moshi moshi) {
	    // checkNotNull throws a NullPointerException with this message if NetworkProviders returns
	    // null, so no caller receives a null repository.
	    return dagger.internal.Preconditions.checkNotNull(NetworkProviders.createAuthRepository(baseUrl, client, moshi), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public AuthRepository get() {
		// All three providers are resolved again on each call, so no repository, client or Moshi
		// instance is reused here.
		return provideAuthRepository(baseUrlProvider.get(), clientProvider.get(), moshiProvider.get());
	}
}
