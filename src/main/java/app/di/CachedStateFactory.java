/*
 * Stateless factory for CachedState: create() returns one shared factory, yet every get() builds a
 * fresh CachedState through CachedStateProvider.
 */
package app.di;

import app.helper.CachedState;

/**
 * Factory for creating CachedState instances.
 * Implements Dagger factory pattern.
 */
public final class CachedStateFactory implements dagger.internal.Factory<CachedState> {

	public static CachedState provideCachedState() {
		return dagger.internal.Preconditions.checkNotNull(
				CachedStateProvider.createCachedState(),
				"Cannot return null from a non-@Nullable @Provides method"
		);
	}

	public static CachedStateFactory create() {
		return InstanceHolder.instance;
	}

	@Override
	public CachedState get() {
		return provideCachedState();
	}

	/**
	 * This holder is loaded only on the first create(), so class initialization builds the shared
	 * factory lazily and thread-safely.
	 */
	private static final class InstanceHolder {
		private static final CachedStateFactory instance = new CachedStateFactory();
	}
}
