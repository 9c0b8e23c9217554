package app.di2;

import android.content.Context;

import app.helper.AuthManager;
import app.helper.DeviceReadRepository;

import com.welravia.aware.main.data.database.BuildingSyncAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new BuildingSyncAdapter on every get(), and no instance is kept.
 */
public final class SyncAdapterFactory implements Factory<BuildingSyncAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthManager> repositoryProvider;

  private final Provider<DeviceReadRepository> dataRepositoryProvider;

  private final Provider<Boolean> flagProvider;

  public SyncAdapterFactory(
      Provider<Context> contextProvider,
      Provider<AuthManager> repositoryProvider,
      Provider<DeviceReadRepository> dataRepositoryProvider,
      Provider<Boolean> flagProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.flagProvider = flagProvider;
  }

  @Override
  public BuildingSyncAdapter get() {
    // dataRepositoryProvider feeds deviceRepository. flagProvider's Boolean is unboxed into
    // selectNone, so a null value throws NullPointerException.
    return provideDataProvider(contextProvider.get(), repositoryProvider.get(), dataRepositoryProvider.get(), flagProvider.get());
  }

  public static BuildingSyncAdapter provideDataProvider(Context context, AuthManager repository,
      DeviceReadRepository deviceRepository, boolean selectNone) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(SyncAdapterModule.provideDataProvider(context, repository, deviceRepository, selectNone), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SyncAdapterFactory create(Provider<Context> contextProvider,
      Provider<AuthManager> repositoryProvider, Provider<DeviceReadRepository> dataRepositoryProvider,
      Provider<Boolean> flagProvider) {
    return new SyncAdapterFactory(contextProvider, repositoryProvider, dataRepositoryProvider, flagProvider);
  }
}
