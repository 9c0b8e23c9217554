/*
 * Dependency-injection factory for PendingRepository: on each get() it resolves the config client,
 * status client, data repository and sync requester from their providers and passes them to
 * RepositoryModule, which builds a new repository.
 */
package app.di;

import app.helper.PendingRepository;
import app.sync.AwareConfigClient;
import app.sync.AwareStatusClient;
import app.sync.DataRepository;
import app.sync.SyncRequester;

public final class CombinedRepositoryFactory implements dagger.internal.Factory<PendingRepository> {
  /**
   * Named apiServiceProvider, but it supplies an AwareConfigClient, the same type that
   * ApiServiceFactory builds.
   */
  private final javax.inject.Provider<AwareConfigClient> apiServiceProvider;

  private final javax.inject.Provider<AwareStatusClient> dataServiceProvider;

  private final javax.inject.Provider<DataRepository> dataRepositoryProvider;

  private final javax.inject.Provider<SyncRequester> syncRequesterProvider;

  public CombinedRepositoryFactory(javax.inject.Provider<AwareConfigClient> apiServiceProvider,
      javax.inject.Provider<AwareStatusClient> dataServiceProvider, javax.inject.Provider<DataRepository> dataRepositoryProvider,
      javax.inject.Provider<SyncRequester> syncRequesterProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.dataServiceProvider = dataServiceProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.syncRequesterProvider = syncRequesterProvider;
  }

  /**
   * Wraps the four providers without resolving any of them; resolution happens in get().
   */
  public static CombinedRepositoryFactory create(
      javax.inject.Provider<AwareConfigClient> apiServiceProvider,
      javax.inject.Provider<AwareStatusClient> dataServiceProvider, javax.inject.Provider<DataRepository> dataRepositoryProvider,
      javax.inject.Provider<SyncRequester> syncRequesterProvider) {
    return new CombinedRepositoryFactory(apiServiceProvider, dataServiceProvider, dataRepositoryProvider,
        syncRequesterProvider);
  }

  /**
   * Static path for callers that already hold the dependencies; a null from RepositoryModule
   * becomes a NullPointerException carrying the message.
   */
  public static PendingRepository provideCombinedRepository(AwareConfigClient api,
      AwareStatusClient dataService, DataRepository dataRepository, SyncRequester syncRequester) {
    PendingRepository repository = RepositoryModule.provideCombinedRepository(api, dataService, dataRepository, syncRequester);
    dagger.internal.Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }

  @Override
  public PendingRepository get() {
    // Providers are resolved in constructor-parameter order, and each call builds a new
    // PendingRepository, since nothing here caches it.
    return provideCombinedRepository(apiServiceProvider.get(), dataServiceProvider.get(), dataRepositoryProvider.get(), syncRequesterProvider.get());
  }
}
