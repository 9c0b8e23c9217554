/*
 * Adapts RepositoryModule.provideSyncRequester to Dagger's Factory interface. The constructor and
 * create() only store the provider, and the static provide method can also be called directly with
 * a Context.
 */
package app.di;

import android.content.Context;

import app.sync.SyncRequester;

/**
 * Every get() asks contextProvider for a Context and builds a new SyncRequester around it.
 */
public final class SyncRequesterFactory implements dagger.internal.Factory<SyncRequester> {
  private final javax.inject.Provider<Context> contextProvider;

  public SyncRequesterFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static SyncRequesterFactory create(javax.inject.Provider<Context> contextProvider) {
    return new SyncRequesterFactory(contextProvider);
  }

  public static SyncRequester provideSyncRequester(Context context) {
    SyncRequester requester = RepositoryModule.provideSyncRequester(context);
    // A null result from the module becomes a NullPointerException here, so get() never returns
    // null.
    dagger.internal.Preconditions.checkNotNull(requester, "Cannot return null from a non-@Nullable @Provides method");
    return requester;
  }

  @Override
  public SyncRequester get() {
    return provideSyncRequester(contextProvider.get());
  }
}
