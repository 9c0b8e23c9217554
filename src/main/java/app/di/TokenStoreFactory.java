/*
 * Stateless factory shared through a lazy holder. Each get() builds a new TokenStore through
 * AccountModule, layered over a SecureStringCodec and a KeyStoreCipher.
 */
package app.di;

import app.helper.TokenStore;

/**
 * Factory for creating token store.
 * Implements Dagger factory pattern.
 */
public final class TokenStoreFactory implements dagger.internal.Factory<TokenStore> {

	public static TokenStore provideTokenStore() {
		return dagger.internal.Preconditions.checkNotNull(
				AccountModule.provideTokenStore(),
				"Cannot return null from a non-@Nullable @Provides method"
		);
	}

	public static TokenStoreFactory create() {
		return InstanceHolder.instance;
	}

	@Override
	public TokenStore get() {
		return provideTokenStore();
	}

	/**
	 * Class initialization on the first create() builds the single factory lazily and
	 * thread-safely.
	 */
	private static final class InstanceHolder {
		private static final TokenStoreFactory instance = new TokenStoreFactory();
	}
}
