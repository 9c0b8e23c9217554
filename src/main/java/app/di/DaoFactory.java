package app.di;

import com.welravia.aware.core.db.AppDatabase;

import app.sync.DataRepository;

/**
 * Every get() asks databaseProvider for the database and wraps it in a new DataRepository.
 */
public final class DaoFactory implements f.a.d_2<DataRepository> {
  private final h.a.a<AppDatabase> databaseProvider;

  public DaoFactory(h.a.a<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static DaoFactory create(h.a.a<AppDatabase> databaseProvider) {
    return new DaoFactory(databaseProvider);
  }

  public static DataRepository provideDao(AppDatabase db) {
    DataRepository repository = RepositoryModule.provideDao(db);
    f.a.h_2.c(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }

  @Override
  public DataRepository get() {
    return provideDao(databaseProvider.get());
  }
}
