package app.auth.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.v;
import androidx.lifecycle.w;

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

import e.c.a.s;

import java.util.Map;

import k.b0;

/**
 * Field names do not follow their types. cacheProvider holds the AuthRepository, storeProvider the
 * DeviceRepository and repositoryProvider the MultiAuthRepository. sessionProvider, okHttpProvider
 * and retrofitProvider are three separate b0 sources.
 */
public final class DaggerAuthComponent implements AuthComponent {
  private h.a.a<Application> applicationProvider;

  private h.a.a<DeviceStore> configProvider;

  private h.a.a<String> clientId;

  private h.a.a<k.l0.a> loggingLevelProvider;

  private h.a.a<b0> sessionProvider;

  private h.a.a<s> settingsProvider;

  private h.a.a<AuthRepository> cacheProvider;

  private h.a.a<String> tenantId;

  private h.a.a<DeviceIdProvider> devicesProvider;

  private h.a.a<b0> okHttpProvider;

  private h.a.a<DeviceRepository> storeProvider;

  private h.a.a<String> apiKey;

  private h.a.a<b0> retrofitProvider;

  private h.a.a<MultiAuthRepository> repositoryProvider;

  private h.a.a<AuthManager> serviceProvider;

  private h.a.a<LoginService> presenterProvider;

  private h.a.a<v> viewModelProvider;

  private h.a.a<Map<Class<? extends v>, h.a.a<v>>> viewModelFactoryMap;

  private h.a.a<w.b> viewModelFactoryProvider;

  private h.a.a<Context> contextProvider;

  private h.a.a<AccountAuthenticator> authenticatorProvider;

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
    this.clientId = f.a.e_2.a(clientIdParam);
    this.loggingLevelProvider = f.a.c.a(LoggingInterceptorFactory.create());
    // sessionProvider takes only loggingLevelProvider; the two b0 sources below also take
    // devicesProvider.
    this.sessionProvider = f.a.c.a(LoggingClientFactory.create(loggingLevelProvider));
    this.settingsProvider = new SessionProvider(appGraphParam);
    // clientId feeds the AuthRepository, tenantId the DeviceRepository and apiKey the
    // MultiAuthRepository. settingsProvider goes to all three.
    this.cacheProvider = f.a.c.a(SyncRequestFactory.create(clientId, sessionProvider, settingsProvider));
    this.tenantId = f.a.e_2.a(tenantIdParam);
    this.devicesProvider = new DevicesProvider(appGraphParam);
    this.okHttpProvider = f.a.c.a(ServiceClientFactory.create(devicesProvider, loggingLevelProvider));
    this.storeProvider = f.a.c.a(PrimaryRequestFactory.create(tenantId, okHttpProvider, settingsProvider));
    this.apiKey = f.a.e_2.a(apiKeyParam);
    this.retrofitProvider = f.a.c.a(DeviceClientFactory.create(devicesProvider,loggingLevelProvider));
    this.repositoryProvider = f.a.c.a(ReportRequestFactory.create(apiKey, retrofitProvider, settingsProvider));
    this.serviceProvider = new ServiceProvider(appGraphParam);
    // Arguments follow PresenterFactory's order by type, so the names cross: cacheProvider fills
    // the AuthRepository slot and storeProvider the DeviceRepository one.
    this.presenterProvider = f.a.c.a(PresenterFactory.create(configProvider, cacheProvider, storeProvider,
        repositoryProvider, devicesProvider, serviceProvider));
    // Unlike its neighbours, this is not passed through f.a.c.a, so each get() on it builds a new
    // LoginViewModel.
    this.viewModelProvider = ViewModelFactory.create(applicationProvider, presenterProvider);

    // Only LoginViewModel.class is mapped; any other view model class has no provider here.
    this.viewModelFactoryMap =
        f.a.g_2.<Class<? extends v>, v>b(1).c(
            LoginViewModel.class,
            viewModelProvider
        ).b();

    this.viewModelFactoryProvider = f.a.c.a(ViewModelFactoryProvider.create(applicationProvider,
        viewModelFactoryMap));
    // Context and Application come from separate AppGraph getters.
    this.contextProvider = new ContextProvider(appGraphParam);
    // Same crossing as above: storeProvider (DeviceRepository) goes second and cacheProvider
    // (AuthRepository) third.
    this.authenticatorProvider = f.a.c.a(AuthenticatorFactory.create(contextProvider, storeProvider,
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
   * SelectBuildingFragment gets the same w.b source as LoginActivity and LoginFragment, but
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
  private static class ApplicationProvider implements h.a.a<Application> {
    private final AppGraph appGraph;

    ApplicationProvider(AppGraph appGraph) {
      this.appGraph = appGraph;
    }

    @Override
    public Application get() {
      return f.a.h_2.c(appGraph.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConfigProvider implements h.a.a<DeviceStore> {
    private final AppGraph appGraph;

    ConfigProvider(AppGraph appGraph) {
      this.appGraph = appGraph;
    }

    @Override
    public DeviceStore get() {
      return f.a.h_2.c(appGraph.getAccountStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SessionProvider implements h.a.a<s> {
    private final AppGraph appGraph;

    SessionProvider(AppGraph appGraph) {
      this.appGraph = appGraph;
    }

    @Override
    public s get() {
      return f.a.h_2.c(appGraph.getPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DevicesProvider implements h.a.a<DeviceIdProvider> {
    private final AppGraph appGraph;

    DevicesProvider(AppGraph appGraph) {
      this.appGraph = appGraph;
    }

    @Override
    public DeviceIdProvider get() {
      return f.a.h_2.c(appGraph.getDeviceSource(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ServiceProvider implements h.a.a<AuthManager> {
    private final AppGraph appGraph;

    ServiceProvider(AppGraph appGraph) {
      this.appGraph = appGraph;
    }

    @Override
    public AuthManager get() {
      return f.a.h_2.c(appGraph.getSyncService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ContextProvider implements h.a.a<Context> {
    private final AppGraph appGraph;

    ContextProvider(AppGraph appGraph) {
      this.appGraph = appGraph;
    }

    @Override
    public Context get() {
      return f.a.h_2.c(appGraph.getContext(), "Cannot return null from a non-@Nullable component method");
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
    public Builder appGraph(AppGraph appGraphParam) {

      this.appGraph = f.a.h_2.b(appGraphParam);
      return this;
    }

    @Override
    public Builder clientId(String clientIdParam) {
      this.clientId = f.a.h_2.b(clientIdParam);
      return this;
    }

    @Override
    public Builder apiKey(String apiKeyParam) {
      this.apiKey = f.a.h_2.b(apiKeyParam);
      return this;
    }

    @Override
    public Builder tenantId(String tenantIdParam) {
      this.tenantId = f.a.h_2.b(tenantIdParam);
      return this;
    }


    @Override
    public AuthComponent build() {
      f.a.h_2.a(appGraph, AppGraph.class);
      f.a.h_2.a(clientId, String.class);
      f.a.h_2.a(tenantId, String.class);
      f.a.h_2.a(apiKey, String.class);
      return new DaggerAuthComponent(appGraph, clientId, tenantId, apiKey);
    }
  }
}
