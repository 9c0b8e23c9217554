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
 * Builds the sync-service graph from an AppGraph and a boolean flag, and injects AwareSyncService
 * instances.
 */
public final class DaggerSyncServiceComponent implements SyncServiceComponent {
  private Provider<Context> contextProvider;

  private Provider<AuthManager> settingsProvider;

  private Provider<DeviceReadRepository> repositoryProvider;

  private Provider<Boolean> contextProvider2;

  private Provider<BuildingSyncAdapter> databaseProvider;

  /**
   * Only reachable through the builder, which has already rejected a missing flag or module.
   */
  private DaggerSyncServiceComponent(AppGraph appGraphParam, Boolean flagParam) {

    initialize(appGraphParam, flagParam);

  }

  public static SyncComponentBuilder builder() {
    return new DaggerSyncServiceComponentBuilder();
  }

  /**
   * Each provider field must be assigned before it is passed to SyncAdapterFactory.create, which
   * receives the field's current value; moving a create call above an assignment would pass null.
   */
  private void initialize(final AppGraph appGraphParam, final Boolean flagParam) {
    // These wrappers query the AppGraph on every get() rather than caching, and throw
    // NullPointerException if it returns null.
    this.contextProvider = new ContextProvider(appGraphParam);
    this.settingsProvider = new SyncSettingsProvider(appGraphParam);
    this.repositoryProvider = new SyncRepositoryProvider(appGraphParam);
    // The flag is boxed from a primitive, so create never receives null here.
    this.contextProvider2 = InstanceFactory.create(flagParam);
    this.databaseProvider = dagger.internal.DoubleCheck.provider(SyncAdapterFactory.create(contextProvider, settingsProvider, repositoryProvider, contextProvider2));
  }

  @Override
  public void inject(AwareSyncService service) {
    injectSyncService(service);
  }

  private AwareSyncService injectSyncService(AwareSyncService instance) {
    // The adapter is requested at injection time, so the AppGraph accessors run then, not when the
    // component is built.
    AwareSyncServiceInjector.injectSyncAdapter(instance, databaseProvider.get());
    return instance;
  }

  private static final class DaggerSyncServiceComponentBuilder implements SyncComponentBuilder {
    private Boolean flag;

    private AppGraph module;

    @Override
    public SyncComponentBuilder setFlag(boolean flag) {
      this.bindFlag(flag);
      return this;
    }

    @Override
    public SyncComponentBuilder setModule(AppGraph module) {
      this.bindModule(module);
      return this;
    }

    public DaggerSyncServiceComponentBuilder bindFlag(boolean flag) {
      // flag is autoboxed from boolean, so this check cannot fail; only a missing call is caught,
      // in build.
      this.flag = Preconditions.checkNotNull(flag);
      return this;
    }

    public DaggerSyncServiceComponentBuilder bindModule(AppGraph module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public SyncServiceComponent build() {
      // build throws IllegalStateException unless both setFlag and setModule were called.
      Preconditions.checkBuilderRequirement(flag, Boolean.class);
      Preconditions.checkBuilderRequirement(module, AppGraph.class);
      return new DaggerSyncServiceComponent(module, flag);
    }
  }

  private static class ContextProvider implements Provider<Context> {
    private final AppGraph module;

    ContextProvider(AppGraph module) {
      this.module = module;
    }

    @Override
    public Context get() {
      Context provided = module.getContext();
      Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
      return provided;
    }
  }

  private static class SyncSettingsProvider implements Provider<AuthManager> {
    private final AppGraph module;

    SyncSettingsProvider(AppGraph module) {
      this.module = module;
    }

    @Override
    public AuthManager get() {
      AuthManager provided = module.getAuthManager();
      Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
      return provided;
    }
  }

  private static class SyncRepositoryProvider implements Provider<DeviceReadRepository> {
    private final AppGraph module;

    SyncRepositoryProvider(AppGraph module) {
      this.module = module;
    }

    @Override
    public DeviceReadRepository get() {
      DeviceReadRepository provided = module.getDeviceReadRepository();
      Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
      return provided;
    }
  }
}
