package app.di;

import android.content.Context;

import app.sync.SyncRequester;

/**
 * Every get() asks contextProvider for a Context and builds a new SyncRequester around it.
 */
public final class ContextStoreFactory implements f.a.d_2<SyncRequester> {
  private final h.a.a<Context> contextProvider;

  public ContextStoreFactory(h.a.a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextStoreFactory create(h.a.a<Context> contextProvider) {
    return new ContextStoreFactory(contextProvider);
  }

  public static SyncRequester provideContextStore(Context context) {
    SyncRequester requester = RepositoryModule.provideContextStore(context);
    f.a.h_2.c(requester, "Cannot return null from a non-@Nullable @Provides method");
    return requester;
  }

  @Override
  public SyncRequester get() {
    return provideContextStore(contextProvider.get());
  }
}
