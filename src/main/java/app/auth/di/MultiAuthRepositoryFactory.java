/*
 * Dagger factory that supplies a MultiAuthRepository. get() resolves a base URL, an OkHttpClient
 * and a Moshi instance from its providers and passes them to the static
 * provideMultiAuthRepository, which builds the repository via
 * NetworkProviders.createMultiAuthRepository. The static create and provide methods give generated
 * component code two entry points: one returns the factory, the other returns the repository
 * itself.
 */
package app.auth.di;

import app.network.repository.MultiAuthRepository;
import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

public final class MultiAuthRepositoryFactory implements dagger.internal.Factory<MultiAuthRepository> {
	private final javax.inject.Provider<String> baseUrlProvider;

	private final javax.inject.Provider<OkHttpClient> clientProvider;

	private final javax.inject.Provider<Moshi> moshiProvider;

	public MultiAuthRepositoryFactory(javax.inject.Provider<String> baseUrlProvider, javax.inject.Provider<OkHttpClient> clientProvider,
			javax.inject.Provider<Moshi> moshiProvider) {
		this.baseUrlProvider = baseUrlProvider;
		this.clientProvider = clientProvider;
		this.moshiProvider = moshiProvider;
	}

	public static MultiAuthRepositoryFactory create(javax.inject.Provider<String> baseUrlProvider,
			javax.inject.Provider<OkHttpClient> clientProvider, javax.inject.Provider<Moshi> moshiProvider) {
		return new MultiAuthRepositoryFactory(baseUrlProvider, clientProvider, moshiProvider);
	}

	public static MultiAuthRepository provideMultiAuthRepository(String baseUrl, OkHttpClient client,
			Moshi moshi) {
	    // checkNotNull turns a null result into a NullPointerException with this message, so the
	    // graph never carries a null repository.
	    return dagger.internal.Preconditions.checkNotNull(NetworkProviders.createMultiAuthRepository(baseUrl, client, moshi), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public MultiAuthRepository get() {
		// All three providers are resolved again on each call, so no repository, client or Moshi
		// instance is reused by this factory.
		return provideMultiAuthRepository(baseUrlProvider.get(), clientProvider.get(), moshiProvider.get());
	}
}
