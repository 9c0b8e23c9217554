/*
 * Dagger binding for BuildingSyncAdapter: the constructor or create() stores four providers, and
 * get() resolves them in declaration order and passes the results to the static
 * provideSyncAdapter. That method delegates to SyncAdapterModule and rejects a null result, and
 * each provider is queried again on every get().
 */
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

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<DeviceReadRepository> deviceReadRepositoryProvider;

  /**
   * Boxed Boolean from the graph; it becomes the primitive autoInitialize flag only when get()
   * runs.
   */
  private final Provider<Boolean> autoInitializeProvider;

  public SyncAdapterFactory(
      Provider<Context> contextProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DeviceReadRepository> deviceReadRepositoryProvider,
      Provider<Boolean> autoInitializeProvider) {
    this.contextProvider = contextProvider;
    this.authManagerProvider = authManagerProvider;
    this.deviceReadRepositoryProvider = deviceReadRepositoryProvider;
    this.autoInitializeProvider = autoInitializeProvider;
  }

  @Override
  public BuildingSyncAdapter get() {
    // deviceReadRepositoryProvider feeds deviceReadRepository. autoInitializeProvider's Boolean is unboxed into
    // autoInitialize, so a null value throws NullPointerException.
    return provideSyncAdapter(contextProvider.get(), authManagerProvider.get(), deviceReadRepositoryProvider.get(), autoInitializeProvider.get());
  }

  /**
   * Takes a primitive boolean, so callers with ready instances can skip the providers; the four
   * values reach the BuildingSyncAdapter constructor in this same order.
   */
  public static BuildingSyncAdapter provideSyncAdapter(Context context, AuthManager authManager,
      DeviceReadRepository deviceReadRepository, boolean autoInitialize) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(SyncAdapterModule.provideSyncAdapter(context, authManager, deviceReadRepository, autoInitialize), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor, returning a factory that holds the same four providers
   * in the same order.
   */
  public static SyncAdapterFactory create(Provider<Context> contextProvider,
      Provider<AuthManager> authManagerProvider, Provider<DeviceReadRepository> deviceReadRepositoryProvider,
      Provider<Boolean> autoInitializeProvider) {
    return new SyncAdapterFactory(contextProvider, authManagerProvider, deviceReadRepositoryProvider, autoInitializeProvider);
  }
}
