/*
 * Builds the app's object graph from one Application. The builder stores the Application, and
 * build creates a fresh DeviceModule and passes both to the constructor, which calls initialize to
 * chain the factories into provider fields. Most providers are wrapped in DoubleCheck, so each one
 * creates its object on the first get and returns that same object afterwards. The getters read
 * these providers, except getApplication and getContext, which use the stored Application
 * directly.
 */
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

  private javax.inject.Provider<DeviceIdProvider> deviceIdProvider;

  private javax.inject.Provider<TokenStore> tokenStoreProvider;

  private javax.inject.Provider<DeviceStore> accountStoreProvider;

  private javax.inject.Provider<AuthManager> authManagerProvider;

  private javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider;

  private javax.inject.Provider<com.squareup.moshi.Moshi> moshiProvider;

  private javax.inject.Provider<AwareConfigClient> apiServiceProvider;

  private javax.inject.Provider<AwareStatusClient> dataServiceProvider;

  private javax.inject.Provider<AppDatabase> databaseProvider;

  private javax.inject.Provider<DataRepository> dataRepositoryProvider;

  private javax.inject.Provider<SyncRequester> syncRequesterProvider;

  private javax.inject.Provider<PendingRepository> pendingRepositoryProvider;

  private javax.inject.Provider<DeviceReadRepository> deviceReadRepositoryProvider;

  /**
   * Held separately so getApplication and getContext can skip the provider chain.
   */
  private final Application application;

  private DaggerAppComponent(DeviceModule deviceModuleParam, Application applicationParam) {

    this.application = applicationParam;
    // Runs inside the constructor, so the provider fields are set before any getter can be called.
    initialize(deviceModuleParam, applicationParam);

  }

  public static AppComponent.Builder builder() {
    // Each call returns a new builder, so builders never share an Application.
    return new AppComponentBuilder();
  }

  /**
   * Order matters: each create call receives the current value of the provider fields it takes, so
   * a field must be assigned before any line that passes it, or that factory gets null.
   */
  private void initialize(final DeviceModule deviceModuleParam, final Application applicationParam) {
    // Wraps the existing Application; get hands back that same object rather than creating one.
    this.applicationProvider = dagger.internal.InstanceFactory.create(applicationParam);
    // Not wrapped in DoubleCheck, unlike the fields below.
    this.contextProvider = ContextFactory.create(applicationProvider);
    // The module instance from the constructor is passed in, so this factory and MoshiFactory both
    // receive the same DeviceModule.
    this.deviceIdProvider = dagger.internal.DoubleCheck.provider(DeviceIdProviderFactory.create(deviceModuleParam, contextProvider));
    this.tokenStoreProvider = dagger.internal.DoubleCheck.provider(TokenStoreFactory.create());
    this.accountStoreProvider = dagger.internal.DoubleCheck.provider(AccountStoreFactory.create(tokenStoreProvider, contextProvider));
    // Uses the device ID and store providers set on the lines above.
    this.authManagerProvider = dagger.internal.DoubleCheck.provider(AuthManagerFactory.create(deviceIdProvider, accountStoreProvider));
    this.loggingInterceptorProvider = dagger.internal.DoubleCheck.provider(LoggingFactory.create());
    this.moshiProvider = dagger.internal.DoubleCheck.provider(MoshiFactory.create(deviceModuleParam));
    // Both clients get the same memoized interceptor and Moshi providers, so they share one
    // instance of each.
    this.apiServiceProvider = dagger.internal.DoubleCheck.provider(ApiServiceFactory.create(loggingInterceptorProvider, moshiProvider, deviceIdProvider));
    this.dataServiceProvider = dagger.internal.DoubleCheck.provider(DataServiceFactory.create(loggingInterceptorProvider, moshiProvider, deviceIdProvider));
    this.databaseProvider = dagger.internal.DoubleCheck.provider(DatabaseFactory.create(contextProvider));
    this.dataRepositoryProvider = dagger.internal.DoubleCheck.provider(DataRepositoryFactory.create(databaseProvider));
    this.syncRequesterProvider = dagger.internal.DoubleCheck.provider(SyncRequesterFactory.create(contextProvider));
    // Takes four providers, so it must stay below the lines that set apiServiceProvider,
    // dataServiceProvider, dataRepositoryProvider and syncRequesterProvider.
    this.pendingRepositoryProvider = dagger.internal.DoubleCheck.provider(CombinedRepositoryFactory.create(apiServiceProvider, dataServiceProvider, dataRepositoryProvider, syncRequesterProvider));
    // Reuses apiServiceProvider, so this repository and the pending repository see the same
    // AwareConfigClient.
    this.deviceReadRepositoryProvider = dagger.internal.DoubleCheck.provider(DeviceReadRepositoryFactory.create(apiServiceProvider));
  }

  @Override
  public DeviceIdProvider getDeviceIdProvider() {
    // The first call builds the DeviceIdProvider through contextProvider; later calls return the
    // cached object.
    return deviceIdProvider.get();
  }

  @Override
  public DeviceReadRepository getDeviceReadRepository() {
    return deviceReadRepositoryProvider.get();
  }

  @Override
  public Context getContext() {
    // Calls the factory's static method with the stored Application on every call instead of
    // reading contextProvider.
    return ContextFactory.provideContext(application);
  }

  @Override
  public Application getApplication() {
    return application;
  }

  @Override
  public com.squareup.moshi.Moshi getMoshi() {
    return moshiProvider.get();
  }

  @Override
  public DeviceStore getAccountStore() {
    return accountStoreProvider.get();
  }

  @Override
  public AppDatabase getDatabase() {
    return databaseProvider.get();
  }

  @Override
  public AuthManager getAuthManager() {
    return authManagerProvider.get();
  }

  @Override
  public PendingRepository getPendingRepository() {
    // The first call also creates both clients, the database, the data repository and the sync
    // requester if no earlier get has created them.
    return pendingRepositoryProvider.get();
  }

  private static final class AppComponentBuilder implements AppComponent.Builder {
    /**
     * Stays null until application(...) is called; a second call replaces the earlier value.
     */
    private Application application;

    @Override
    public AppComponent.Builder application(Application application) {
      // Delegates so the null check happens in one place.
      this.bindApplication(application);
      return this;
    }

    /**
     * Returns the concrete builder so calls can chain; application(...) delegates here.
     */
    public AppComponentBuilder bindApplication(Application applicationParam) {
      // Throws a NullPointerException on null, so this field never becomes null through this
      // method.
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
