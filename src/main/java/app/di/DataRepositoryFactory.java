/*
 * Supplies DataRepository objects for injection. RepositoryModule.provideDataRepository builds
 * each one from the database handed out by the provider passed to create or the constructor. The
 * static method holds the null check, so get() and direct callers behave the same.
 */
package app.di;

import com.welravia.aware.core.db.AppDatabase;

import app.sync.DataRepository;

/**
 * Every get() asks databaseProvider for the database and wraps it in a new DataRepository.
 */
public final class DataRepositoryFactory implements dagger.internal.Factory<DataRepository> {
  private final javax.inject.Provider<AppDatabase> databaseProvider;

  public DataRepositoryFactory(javax.inject.Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static DataRepositoryFactory create(javax.inject.Provider<AppDatabase> databaseProvider) {
    return new DataRepositoryFactory(databaseProvider);
  }

  public static DataRepository provideDataRepository(AppDatabase db) {
    DataRepository repository = RepositoryModule.provideDataRepository(db);
    // A null from the module method throws NullPointerException with this message before anything
    // is returned.
    dagger.internal.Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }

  @Override
  public DataRepository get() {
    // The database provider is asked again on every call; whether the same database comes back
    // depends on that provider.
    return provideDataRepository(databaseProvider.get());
  }
}
