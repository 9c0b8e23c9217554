/*
 * Gives each AwareSyncService its BuildingSyncAdapter. The builder takes an AppGraph and the
 * autoInitialize flag. initialize turns them into providers for the context, auth manager,
 * device-read repository and flag, and wraps the adapter factory so that one adapter is shared per
 * component. inject then pulls that adapter and stores it on the service. The three AppGraph
 * providers read their value on every get(), and a null result raises NullPointerException.
 */
package app.di2;

import android.content.Context;

import app.di.AppGraph;
import app.helper.AuthManager;
import app.helper.DeviceReadRepository;

import com.welravia.aware.main.data.AwareSyncService;
import com.welravia.aware.main.data.AwareSyncServiceInjector;
import com.welravia.aware.main.data.database.BuildingSyncAdapter;

import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the sync-service graph from an AppGraph and the sync adapter's autoInitialize flag, and injects AwareSyncService
 * instances.
 */
public final class DaggerSyncServiceComponent implements SyncServiceComponent {
  private Provider<Context> contextProvider;

  private Provider<AuthManager> authManagerProvider;

  private Provider<DeviceReadRepository> deviceReadRepositoryProvider;

  private Provider<Boolean> autoInitializeProvider;

  private Provider<BuildingSyncAdapter> syncAdapterProvider;

  private DaggerSyncServiceComponent(AppGraph appGraphParam, Boolean autoInitializeParam) {

    initialize(appGraphParam, autoInitializeParam);

  }

  public static SyncComponentBuilder builder() {
    return new DaggerSyncServiceComponentBuilder();
  }

  /**
   * Each provider field must be assigned before it is passed to SyncAdapterFactory.create, which
   * receives the field's current value; moving a create call above an assignment would pass null.
   */
  private void initialize(final AppGraph appGraphParam, final Boolean autoInitializeParam) {
    this.contextProvider = new ContextProvider(appGraphParam);
    this.authManagerProvider = new AuthManagerProvider(appGraphParam);
    this.deviceReadRepositoryProvider = new DeviceReadRepositoryProvider(appGraphParam);
    // The flag is fixed when the component is built. create rejects null, which build has already
    // ruled out.
    this.autoInitializeProvider = InstanceFactory.create(autoInitializeParam);
    // DoubleCheck caches the first adapter it builds, under a lock, so every inject on this
    // component receives the same BuildingSyncAdapter. Two components built separately hold two
    // adapters.
    this.syncAdapterProvider = dagger.internal.DoubleCheck.provider(SyncAdapterFactory.create(contextProvider, authManagerProvider, deviceReadRepositoryProvider, autoInitializeProvider));
  }

  @Override
  public void inject(AwareSyncService service) {
    injectSyncService(service);
  }

  private AwareSyncService injectSyncService(AwareSyncService instance) {
    // The adapter is built lazily on the first call here, not in build.
    AwareSyncServiceInjector.injectSyncAdapter(instance, syncAdapterProvider.get());
    return instance;
  }

  /**
   * Holds the two required values. Repeated setter calls overwrite them, and build checks that
   * both were set.
   */
  private static final class DaggerSyncServiceComponentBuilder implements SyncComponentBuilder {
    private Boolean autoInitialize;

    private AppGraph appGraph;

    @Override
    public SyncComponentBuilder setAutoInitialize(boolean autoInitialize) {
      this.bindAutoInitialize(autoInitialize);
      return this;
    }

    @Override
    public SyncComponentBuilder setModule(AppGraph appGraph) {
      this.bindModule(appGraph);
      return this;
    }

    public DaggerSyncServiceComponentBuilder bindAutoInitialize(boolean autoInitialize) {
      // autoInitialize is autoboxed from boolean, so this check cannot fail; only a missing call is caught,
      // in build.
      this.autoInitialize = Preconditions.checkNotNull(autoInitialize);
      return this;
    }

    public DaggerSyncServiceComponentBuilder bindModule(AppGraph appGraph) {
      // Rejects a null AppGraph at once with NullPointerException instead of waiting for build.
      this.appGraph = Preconditions.checkNotNull(appGraph);
      return this;
    }

    @Override
    public SyncServiceComponent build() {
      // build throws IllegalStateException unless both setAutoInitialize and setModule were called.
      Preconditions.checkBuilderRequirement(autoInitialize, Boolean.class);
      Preconditions.checkBuilderRequirement(appGraph, AppGraph.class);
      return new DaggerSyncServiceComponent(appGraph, autoInitialize);
    }
  }

  /**
   * This provider and the two below read from the AppGraph afresh on every get(). Each turns a
   * null into a NullPointerException carrying the message shown.
   */
  private static class ContextProvider implements Provider<Context> {
    private final AppGraph appGraph;

    ContextProvider(AppGraph appGraph) {
      this.appGraph = appGraph;
    }

    @Override
    public Context get() {
      Context provided = appGraph.getContext();
      Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
      return provided;
    }
  }

  private static class AuthManagerProvider implements Provider<AuthManager> {
    private final AppGraph appGraph;

    AuthManagerProvider(AppGraph appGraph) {
      this.appGraph = appGraph;
    }

    @Override
    public AuthManager get() {
      AuthManager provided = appGraph.getAuthManager();
      Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
      return provided;
    }
  }

  private static class DeviceReadRepositoryProvider implements Provider<DeviceReadRepository> {
    private final AppGraph appGraph;

    DeviceReadRepositoryProvider(AppGraph appGraph) {
      this.appGraph = appGraph;
    }

    @Override
    public DeviceReadRepository get() {
      DeviceReadRepository provided = appGraph.getDeviceReadRepository();
      Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
      return provided;
    }
  }
}
