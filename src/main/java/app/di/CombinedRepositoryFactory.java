package app.di;

import app.helper.PendingRepository;
import app.sync.AwareConfigClient;
import app.sync.AwareStatusClient;
import app.sync.DataRepository;
import app.sync.SyncRequester;

/**
 * Resolves its four dependencies on every get() and builds a new PendingRepository from them.
 */
public final class CombinedRepositoryFactory implements f.a.d_2<PendingRepository> {
  private final h.a.a<AwareConfigClient> apiServiceProvider;

  private final h.a.a<AwareStatusClient> dataServiceProvider;

  private final h.a.a<DataRepository> daoProvider;

  private final h.a.a<SyncRequester> contextStoreProvider;

  public CombinedRepositoryFactory(h.a.a<AwareConfigClient> apiServiceProvider,
      h.a.a<AwareStatusClient> dataServiceProvider, h.a.a<DataRepository> daoProvider,
      h.a.a<SyncRequester> contextStoreProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.dataServiceProvider = dataServiceProvider;
    this.daoProvider = daoProvider;
    this.contextStoreProvider = contextStoreProvider;
  }

  public static CombinedRepositoryFactory create(
      h.a.a<AwareConfigClient> apiServiceProvider,
      h.a.a<AwareStatusClient> dataServiceProvider, h.a.a<DataRepository> daoProvider,
      h.a.a<SyncRequester> contextStoreProvider) {
    return new CombinedRepositoryFactory(apiServiceProvider, dataServiceProvider, daoProvider,
        contextStoreProvider);
  }

  /**
   * Static so it can be called without a factory instance; the result is passed on with the
   * non-null message.
   */
  public static PendingRepository provideCombinedRepository(AwareConfigClient api,
      AwareStatusClient dataService, DataRepository database, SyncRequester context) {
    PendingRepository repository = RepositoryModule.provideCombinedRepository(api, dataService, database, context);
    f.a.h_2.c(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }

  @Override
  public PendingRepository get() {
    // Arguments follow provideCombinedRepository's order: config client, status client, data
    // repository, sync requester.
    return provideCombinedRepository(apiServiceProvider.get(), dataServiceProvider.get(), daoProvider.get(), contextStoreProvider.get());
  }
}
