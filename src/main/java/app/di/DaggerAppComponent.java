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
public final class DaggerAppComponent implements AppComponent {
  private javax.inject.Provider<Application> applicationProvider;

  private javax.inject.Provider<Context> contextProvider;

  private javax.inject.Provider<DeviceIdProvider> deviceInfoProvider;

  private javax.inject.Provider<TokenStore> repositoryProvider;

  private javax.inject.Provider<DeviceStore> cacheProvider;

  private javax.inject.Provider<AuthManager> useCaseProvider;

  private javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> httpClientProvider;

  private javax.inject.Provider<com.squareup.moshi.Moshi> gsonProvider;

  private javax.inject.Provider<AwareConfigClient> apiServiceProvider;

  private javax.inject.Provider<AwareStatusClient> dataServiceProvider;

  private javax.inject.Provider<AppDatabase> databaseProvider;

  private javax.inject.Provider<DataRepository> daoProvider;

  private javax.inject.Provider<SyncRequester> contextStoreProvider;

  private javax.inject.Provider<PendingRepository> combinedRepositoryProvider;

  private javax.inject.Provider<DeviceReadRepository> singleServiceProvider;

  private final Application application;

  private DaggerAppComponent(DeviceModule deviceModuleParam, Application applicationParam) {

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
    this.applicationProvider = dagger.internal.InstanceFactory.create(applicationParam);
    this.contextProvider = ContextFactory.create(applicationProvider);
    this.deviceInfoProvider = dagger.internal.DoubleCheck.provider(DeviceIdProviderFactory.create(deviceModuleParam, contextProvider));
    this.repositoryProvider = dagger.internal.DoubleCheck.provider(TokenStoreFactory.create());
    this.cacheProvider = dagger.internal.DoubleCheck.provider(AccountStoreFactory.create(repositoryProvider, contextProvider));
    this.useCaseProvider = dagger.internal.DoubleCheck.provider(AuthManagerFactory.create(deviceInfoProvider, cacheProvider));
    this.httpClientProvider = dagger.internal.DoubleCheck.provider(LoggingFactory.create());
    this.gsonProvider = dagger.internal.DoubleCheck.provider(MoshiFactory.create(deviceModuleParam));
    this.apiServiceProvider = dagger.internal.DoubleCheck.provider(ApiServiceFactory.create(httpClientProvider, gsonProvider, deviceInfoProvider));
    this.dataServiceProvider = dagger.internal.DoubleCheck.provider(DataServiceFactory.create(httpClientProvider, gsonProvider, deviceInfoProvider));
    this.databaseProvider = dagger.internal.DoubleCheck.provider(DatabaseFactory.create(contextProvider));
    this.daoProvider = dagger.internal.DoubleCheck.provider(DataRepositoryFactory.create(databaseProvider));
    this.contextStoreProvider = dagger.internal.DoubleCheck.provider(SyncRequesterFactory.create(contextProvider));
    // Takes four providers, so it must stay below the lines that set apiServiceProvider,
    // dataServiceProvider, daoProvider and contextStoreProvider.
    this.combinedRepositoryProvider = dagger.internal.DoubleCheck.provider(CombinedRepositoryFactory.create(apiServiceProvider, dataServiceProvider, daoProvider, contextStoreProvider));
    this.singleServiceProvider = dagger.internal.DoubleCheck.provider(DeviceReadRepositoryFactory.create(apiServiceProvider));
  }

  @Override
  public DeviceIdProvider getDeviceIdProvider() {
    return deviceInfoProvider.get();
  }

  @Override
  public DeviceReadRepository getDeviceReadRepository() {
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
  public com.squareup.moshi.Moshi getMoshi() {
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
  public AuthManager getAuthManager() {
    return useCaseProvider.get();
  }

  @Override
  public PendingRepository getPendingRepository() {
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
      dagger.internal.Preconditions.checkNotNull(applicationParam);
      this.application = applicationParam;
      return this;
    }

    @Override
    public AppComponent build() {
      // application(...) must have been called before build; otherwise application is still null
      // here.
      dagger.internal.Preconditions.checkBuilderRequirement(application, Application.class);
      // Each build creates its own DeviceModule, so two components never share one.
      return new DaggerAppComponent(new DeviceModule(),application);
    }
  }
}
