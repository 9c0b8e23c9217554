package app.di;

import app.helper.CachedState;

/**
 * Provides CachedState instances.
 */
public class CachedStateProvider {

	/**
	 * Creates a new CachedState.
	 * @return CachedState instance
	 */
	public static CachedState createCachedState() {
		// A fresh CachedState each call; nothing shared between callers.
		return new CachedState();
	}
}
