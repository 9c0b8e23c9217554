package app.auth.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.network.repository.AuthRepository;
import app.network.repository.DeviceRepository;
import app.network.repository.MultiAuthRepository;
import app.auth.flow.LoginService;
import app.account.api.DeviceStore;
import app.helper.AuthManager;
import app.di.AppGraph;

import com.welravia.aware.api.welravia.devices.DeviceIdProvider;
import com.welravia.aware.auth.authenticate.AccountAuthenticator;
import com.welravia.aware.auth.authenticate.AuthenticatorServiceInjector;
import com.welravia.aware.auth.authenticate.WelraViaAccountAuthenticatorService;
import com.welravia.aware.auth.login.LoginActivity;
import com.welravia.aware.auth.login.LoginActivityInjector;
import com.welravia.aware.auth.login.LoginFragment;
import com.welravia.aware.auth.login.LoginFragmentInjector;
import com.welravia.aware.auth.login.LoginViewModel;
import com.welravia.aware.auth.login.factory.FactoryBinder;
import com.welravia.aware.auth.login.factory.SelectBuildingFragment;

import com.squareup.moshi.Moshi;

import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Field names do not follow their types. cacheProvider holds the AuthRepository, storeProvider the
 * DeviceRepository and repositoryProvider the MultiAuthRepository. sessionProvider, okHttpProvider
 * and retrofitProvider are three separate OkHttpClient sources.
 */
public final class DaggerAuthComponent implements AuthComponent {
  private javax.inject.Provider<Application> applicationProvider;

  private javax.inject.Provider<DeviceStore> configProvider;

  private javax.inject.Provider<String> clientId;

  private javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingLevelProvider;

  private javax.inject.Provider<OkHttpClient> sessionProvider;

  private javax.inject.Provider<Moshi> settingsProvider;

  private javax.inject.Provider<AuthRepository> cacheProvider;

  private javax.inject.Provider<String> tenantId;

  private javax.inject.Provider<DeviceIdProvider> devicesProvider;

  private javax.inject.Provider<OkHttpClient> okHttpProvider;

  private javax.inject.Provider<DeviceRepository> storeProvider;

  private javax.inject.Provider<String> apiKey;

  private javax.inject.Provider<OkHttpClient> retrofitProvider;

  private javax.inject.Provider<MultiAuthRepository> repositoryProvider;

  private javax.inject.Provider<AuthManager> serviceProvider;

  private javax.inject.Provider<LoginService> presenterProvider;

  private javax.inject.Provider<ViewModel> viewModelProvider;

  private javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> viewModelFactoryMap;

  private javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private javax.inject.Provider<Context> contextProvider;

  private javax.inject.Provider<AccountAuthenticator> authenticatorProvider;

  /**
   * Private: instances come only from builder().build(), which supplies all four values.
   */
  private DaggerAuthComponent(AppGraph appGraphParam, String clientIdParam, String tenantIdParam,
      String apiKeyParam) {

    initialize(appGraphParam, clientIdParam, tenantIdParam,apiKeyParam);

  }

  public static AuthComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Order matters. Each create call receives the field's value at that moment, so a provider must
   * be assigned before any line that passes it on, or null is captured instead.
   */
  private void initialize(final AppGraph appGraphParam, final String clientIdParam, String tenantIdParam,
      String apiKeyParam) {

    this.applicationProvider = new ApplicationProvider(appGraphParam);
    this.configProvider = new ConfigProvider(appGraphParam);
    this.clientId = dagger.internal.InstanceFactory.create(clientIdParam);
    this.loggingLevelProvider = dagger.internal.DoubleCheck.provider(LoggingInterceptorFactory.create());
    // sessionProvider takes only loggingLevelProvider; the two OkHttpClient sources below also take
    // devicesProvider.
    this.sessionProvider = dagger.internal.DoubleCheck.provider(LoggingClientFactory.create(loggingLevelProvider));
    this.settingsProvider = new SessionProvider(appGraphParam);
    // clientId feeds the AuthRepository, tenantId the DeviceRepository and apiKey the
    // MultiAuthRepository. settingsProvider goes to all three.
    this.cacheProvider = dagger.internal.DoubleCheck.provider(AuthRepositoryFactory.create(clientId, sessionProvider, settingsProvider));
    this.tenantId = dagger.internal.InstanceFactory.create(tenantIdParam);
    this.devicesProvider = new DevicesProvider(appGraphParam);
    this.okHttpProvider = dagger.internal.DoubleCheck.provider(DeviceClientFactory.create(devicesProvider, loggingLevelProvider));
    this.storeProvider = dagger.internal.DoubleCheck.provider(DeviceRepositoryFactory.create(tenantId, okHttpProvider, settingsProvider));
    this.apiKey = dagger.internal.InstanceFactory.create(apiKeyParam);
    this.retrofitProvider = dagger.internal.DoubleCheck.provider(MultiLoginClientFactory.create(devicesProvider,loggingLevelProvider));
    this.repositoryProvider = dagger.internal.DoubleCheck.provider(MultiAuthRepositoryFactory.create(apiKey, retrofitProvider, settingsProvider));
    this.serviceProvider = new ServiceProvider(appGraphParam);
    // Arguments follow LoginServiceFactory's order by type, so the names cross: cacheProvider fills
    // the AuthRepository slot and storeProvider the DeviceRepository one.
    this.presenterProvider = dagger.internal.DoubleCheck.provider(LoginServiceFactory.create(configProvider, cacheProvider, storeProvider,
        repositoryProvider, devicesProvider, serviceProvider));
    // Unlike its neighbours, this is not passed through DoubleCheck.provider, so each get() on it builds a new
    // LoginViewModel.
    this.viewModelProvider = LoginViewModelFactory.create(applicationProvider, presenterProvider);

    // Only LoginViewModel.class is mapped; any other view model class has no provider here.
    this.viewModelFactoryMap =
        dagger.internal.MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(
            LoginViewModel.class,
            viewModelProvider
        ).build();

    this.viewModelFactoryProvider = dagger.internal.DoubleCheck.provider(ViewModelFactoryProvider.create(applicationProvider,
        viewModelFactoryMap));
    // Context and Application come from separate AppGraph getters.
    this.contextProvider = new ContextProvider(appGraphParam);
    // Same crossing as above: storeProvider (DeviceRepository) goes second and cacheProvider
    // (AuthRepository) third.
    this.authenticatorProvider = dagger.internal.DoubleCheck.provider(AuthenticatorFactory.create(contextProvider, storeProvider,
        cacheProvider, configProvider));
  }

  @Override
  public void injectAuthenticatorService(WelraViaAccountAuthenticatorService authenticatorServiceParam) {
    RealInjectAuthenticatorService(authenticatorServiceParam);
  }

  @Override
  public void injectLoginActivity(LoginActivity loginActivityParam) {
    RealInjectLoginActivity(loginActivityParam);
  }

  @Override
  public void injectLoginViewModel(SelectBuildingFragment presenterParam) {
    RealInjectLoginViewModel(presenterParam);
  }

  @Override
  public void injectLoginDialog(LoginFragment loginDialogParam) {
    RealInjectLoginDialog(loginDialogParam);
  }

  /**
   * The Real* helpers return the instance, which the public inject methods discard.
   */
  private WelraViaAccountAuthenticatorService RealInjectAuthenticatorService(
      WelraViaAccountAuthenticatorService instance) {
    AuthenticatorServiceInjector.injectAuthenticator(instance, authenticatorProvider.get());
    return instance;
  }

  private LoginActivity RealInjectLoginActivity(LoginActivity instance) {
    LoginActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private LoginFragment RealInjectLoginDialog(LoginFragment instance) {
    LoginFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * SelectBuildingFragment gets the same ViewModelProvider.Factory source as LoginActivity and LoginFragment, but
   * through FactoryBinder rather than an injector class.
   */
  private SelectBuildingFragment RealInjectLoginViewModel(SelectBuildingFragment instance) {
    FactoryBinder.setFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * The AppGraph-backed providers call their getter on every get() and keep nothing beyond the
   * AppGraph reference.
   */
  private static class ApplicationProvider implements javax.inject.Provider<Application> {
    private final AppGraph appGraph;

    ApplicationProvider(AppGraph appGraph) {
      this.appGraph = appGraph;
    }

    @Override
    public Application get() {
      return dagger.internal.Preconditions.checkNotNull(appGraph.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConfigProvider implements javax.inject.Provider<DeviceStore> {
    private final AppGraph appGraph;

    ConfigProvider(AppGraph appGraph) {
      this.appGraph = appGraph;
    }

    @Override
    public DeviceStore get() {
      return dagger.internal.Preconditions.checkNotNull(appGraph.getAccountStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SessionProvider implements javax.inject.Provider<Moshi> {
    private final AppGraph appGraph;

    SessionProvider(AppGraph appGraph) {
      this.appGraph = appGraph;
    }

    @Override
    public Moshi get() {
      return dagger.internal.Preconditions.checkNotNull(appGraph.getMoshi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DevicesProvider implements javax.inject.Provider<DeviceIdProvider> {
    private final AppGraph appGraph;

    DevicesProvider(AppGraph appGraph) {
      this.appGraph = appGraph;
    }

    @Override
    public DeviceIdProvider get() {
      return dagger.internal.Preconditions.checkNotNull(appGraph.getDeviceIdProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ServiceProvider implements javax.inject.Provider<AuthManager> {
    private final AppGraph appGraph;

    ServiceProvider(AppGraph appGraph) {
      this.appGraph = appGraph;
    }

    @Override
    public AuthManager get() {
      return dagger.internal.Preconditions.checkNotNull(appGraph.getAuthManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ContextProvider implements javax.inject.Provider<Context> {
    private final AppGraph appGraph;

    ContextProvider(AppGraph appGraph) {
      this.appGraph = appGraph;
    }

    @Override
    public Context get() {
      return dagger.internal.Preconditions.checkNotNull(appGraph.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class Builder implements AuthComponentBuilder {
    private AppGraph appGraph;

    private String clientId;

    private String tenantId;

    private String apiKey;

    /**
     * Setters may be called more than once; the last value wins.
     */
    @Override
    public Builder setModule(AppGraph appGraphParam) {

      this.appGraph = dagger.internal.Preconditions.checkNotNull(appGraphParam);
      return this;
    }

    @Override
    public Builder setAuthUrl(String clientIdParam) {
      this.clientId = dagger.internal.Preconditions.checkNotNull(clientIdParam);
      return this;
    }

    @Override
    public Builder setMultiLoginUrl(String apiKeyParam) {
      this.apiKey = dagger.internal.Preconditions.checkNotNull(apiKeyParam);
      return this;
    }

    @Override
    public Builder setDevicesUrl(String tenantIdParam) {
      this.tenantId = dagger.internal.Preconditions.checkNotNull(tenantIdParam);
      return this;
    }


    @Override
    public AuthComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(appGraph, AppGraph.class);
      dagger.internal.Preconditions.checkBuilderRequirement(clientId, String.class);
      dagger.internal.Preconditions.checkBuilderRequirement(tenantId, String.class);
      dagger.internal.Preconditions.checkBuilderRequirement(apiKey, String.class);
      return new DaggerAuthComponent(appGraph, clientId, tenantId, apiKey);
    }
  }
}
