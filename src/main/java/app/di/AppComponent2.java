package app.di;

import android.app.Application;
import android.content.Context;

import com.welravia.aware.api.welravia.devices.DeviceIdProvider;
import com.welravia.aware.core.db.AppDatabase;

import app.account.api.DeviceStore;
import app.helper.AuthManager;
import app.helper.DeviceReadRepository;
import app.helper.PendingRepository;
import app.helper.TokenStore;
import app.sync.AwareConfigClient;
import app.sync.AwareStatusClient;
import app.sync.DataRepository;
import app.sync.SyncRequester;

/**
 * Built only through builder(), since the constructor is private; every getter resolves through
 * the provider fields set in initialize.
 */
public final class AppComponent2 implements AppComponent {
  private h.a.a<Application> applicationProvider;

  private h.a.a<Context> contextProvider;

  private h.a.a<DeviceIdProvider> deviceInfoProvider;

  private h.a.a<TokenStore> repositoryProvider;

  private h.a.a<DeviceStore> cacheProvider;

  private h.a.a<AuthManager> useCaseProvider;

  private h.a.a<k.l0.a> httpClientProvider;

  private h.a.a<e.c.a.s> gsonProvider;

  private h.a.a<AwareConfigClient> apiServiceProvider;

  private h.a.a<AwareStatusClient> dataServiceProvider;

  private h.a.a<AppDatabase> databaseProvider;

  private h.a.a<DataRepository> daoProvider;

  private h.a.a<SyncRequester> contextStoreProvider;

  private h.a.a<PendingRepository> combinedRepositoryProvider;

  private h.a.a<DeviceReadRepository> singleServiceProvider;

  private final Application application;

  private AppComponent2(DeviceModule deviceModuleParam, Application applicationParam) {

    this.application = applicationParam;
    initialize(deviceModuleParam, applicationParam);

  }

  public static AppComponent.Builder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Order matters: each create call receives the current value of the provider fields it takes, so
   * a field must be assigned before any line that passes it, or that factory gets null.
   */
  private void initialize(final DeviceModule deviceModuleParam, final Application applicationParam) {
    this.applicationProvider = f.a.e_2.a(applicationParam);
    this.contextProvider = ContextFactory.create(applicationProvider);
    this.deviceInfoProvider = f.a.c.a(DeviceFactory.create(deviceModuleParam, contextProvider));
    this.repositoryProvider = f.a.c.a(DataSourceFactory.create());
    this.cacheProvider = f.a.c.a(AccountStoreFactory.create(repositoryProvider, contextProvider));
    this.useCaseProvider = f.a.c.a(SyncServiceFactory.create(deviceInfoProvider, cacheProvider));
    this.httpClientProvider = f.a.c.a(LoggingFactory.create());
    this.gsonProvider = f.a.c.a(SettingsFactory.create(deviceModuleParam));
    this.apiServiceProvider = f.a.c.a(ApiServiceFactory.create(httpClientProvider, gsonProvider, deviceInfoProvider));
    this.dataServiceProvider = f.a.c.a(DataServiceFactory.create(httpClientProvider, gsonProvider, deviceInfoProvider));
    this.databaseProvider = f.a.c.a(DatabaseFactory.create(contextProvider));
    this.daoProvider = f.a.c.a(DaoFactory.create(databaseProvider));
    this.contextStoreProvider = f.a.c.a(ContextStoreFactory.create(contextProvider));
    // Takes four providers, so it must stay below the lines that set apiServiceProvider,
    // dataServiceProvider, daoProvider and contextStoreProvider.
    this.combinedRepositoryProvider = f.a.c.a(CombinedRepositoryFactory.create(apiServiceProvider, dataServiceProvider, daoProvider, contextStoreProvider));
    this.singleServiceProvider = f.a.c.a(SingleServiceFactory.create(apiServiceProvider));
  }

  @Override
  public DeviceIdProvider getDeviceSource() {
    return deviceInfoProvider.get();
  }

  @Override
  public DeviceReadRepository getSettingsStore() {
    return singleServiceProvider.get();
  }

  @Override
  public Context getContext() {
    return ContextFactory.provideContext(application);
  }

  @Override
  public Application getApplication() {
    return application;
  }

  @Override
  public e.c.a.s getPreferences() {
    return gsonProvider.get();
  }

  @Override
  public DeviceStore getAccountStore() {
    return cacheProvider.get();
  }

  @Override
  public AppDatabase getDatabase() {
    return databaseProvider.get();
  }

  @Override
  public AuthManager getSyncService() {
    return useCaseProvider.get();
  }

  @Override
  public PendingRepository getNotifier() {
    return combinedRepositoryProvider.get();
  }

  private static final class AppComponentBuilder implements AppComponent.Builder {
    private Application application;

    @Override
    public AppComponent.Builder application(Application application) {
      this.bindApplication(application);
      return this;
    }

    /**
     * Returns the concrete builder so calls can chain; application(...) delegates here.
     */
    public AppComponentBuilder bindApplication(Application applicationParam) {
      f.a.h_2.b(applicationParam);
      this.application = applicationParam;
      return this;
    }

    @Override
    public AppComponent build() {
      // application(...) must have been called before build; otherwise application is still null
      // here.
      f.a.h_2.a(application, Application.class);
      // Each build creates its own DeviceModule, so two components never share one.
      return new AppComponent2(new DeviceModule(),application);
    }
  }
}
