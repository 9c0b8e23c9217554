/*
 * Wires the auth object graph. The builder collects an app graph and three URLs, the constructor
 * turns them into a chain of providers once, and the inject methods later hand finished objects to
 * screens and to the authenticator service. Values owned by the app graph are read through small
 * adapter providers, which null-check on each call, and the URLs become constant providers. Most
 * built objects are memoized with DoubleCheck, so one component shares one HTTP client and one
 * repository per endpoint, one login service, one view-model factory and one authenticator.
 * Providers must be created in dependency order, because each factory captures the providers
 * assigned before it.
 */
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
 * loggingClientProvider, deviceClientProvider and multiLoginClientProvider are three separate
 * OkHttpClient sources.
 */
public final class DaggerAuthComponent implements AuthComponent {
  private javax.inject.Provider<Application> applicationProvider;

  /**
   * Backed by the app graph's getAccountStore(). It feeds both LoginService and the authenticator.
   */
  private javax.inject.Provider<DeviceStore> accountStoreProvider;

  /**
   * Constant provider for the auth base URL given to the builder.
   */
  private javax.inject.Provider<String> authUrlProvider;

  /**
   * Memoized, so all three HTTP clients share one interceptor instance.
   */
  private javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider;

  /**
   * Client for the auth endpoint.
   */
  private javax.inject.Provider<OkHttpClient> loggingClientProvider;

  private javax.inject.Provider<Moshi> moshiProvider;

  private javax.inject.Provider<AuthRepository> authRepositoryProvider;

  private javax.inject.Provider<String> devicesUrlProvider;

  /**
   * Shared by the device client, the multi-login client and LoginService.
   */
  private javax.inject.Provider<DeviceIdProvider> deviceIdProvider;

  private javax.inject.Provider<OkHttpClient> deviceClientProvider;

  private javax.inject.Provider<DeviceRepository> deviceRepositoryProvider;

  private javax.inject.Provider<String> multiLoginUrlProvider;

  private javax.inject.Provider<OkHttpClient> multiLoginClientProvider;

  private javax.inject.Provider<MultiAuthRepository> multiAuthRepositoryProvider;

  private javax.inject.Provider<AuthManager> authManagerProvider;

  private javax.inject.Provider<LoginService> loginServiceProvider;

  /**
   * Not memoized; see initialize.
   */
  private javax.inject.Provider<ViewModel> viewModelProvider;

  /**
   * A map with one entry, LoginViewModel.class mapped to viewModelProvider.
   */
  private javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> viewModelFactoryMap;

  /**
   * Memoized, so every injected screen receives the same factory instance.
   */
  private javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private javax.inject.Provider<Context> contextProvider;

  /**
   * Memoized, so the authenticator service gets the same instance on every injection.
   */
  private javax.inject.Provider<AccountAuthenticator> authenticatorProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already rejected any value
   * that was never set.
   */
  private DaggerAuthComponent(AppGraph appGraphParam, String authUrlParam, String devicesUrlParam,
      String multiLoginUrlParam) {

    initialize(appGraphParam, authUrlParam, devicesUrlParam,multiLoginUrlParam);

  }

  /**
   * Returns a fresh builder. Each build() makes an independent component with its own memoized
   * objects.
   */
  public static AuthComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Runs once per component. Each create() call captures provider fields that are already
   * assigned. Moving a line above the provider it depends on would pass null into a factory and
   * fail.
   */
  private void initialize(final AppGraph appGraphParam, final String authUrlParam, String devicesUrlParam,
      String multiLoginUrlParam) {

    this.applicationProvider = new ApplicationProvider(appGraphParam);
    this.accountStoreProvider = new AccountStoreProvider(appGraphParam);
    this.authUrlProvider = dagger.internal.InstanceFactory.create(authUrlParam);
    this.loggingInterceptorProvider = dagger.internal.DoubleCheck.provider(LoggingInterceptorFactory.create());
    // loggingClientProvider takes only loggingInterceptorProvider; the two OkHttpClient sources below also take
    // deviceIdProvider.
    this.loggingClientProvider = dagger.internal.DoubleCheck.provider(LoggingClientFactory.create(loggingInterceptorProvider));
    this.moshiProvider = new MoshiProvider(appGraphParam);
    // The auth URL feeds the AuthRepository, the devices URL the DeviceRepository and the multi-login
    // URL the MultiAuthRepository. moshiProvider goes to all three.
    this.authRepositoryProvider = dagger.internal.DoubleCheck.provider(AuthRepositoryFactory.create(authUrlProvider, loggingClientProvider, moshiProvider));
    this.devicesUrlProvider = dagger.internal.InstanceFactory.create(devicesUrlParam);
    // An adapter over the app graph with no caching, so each consumer's get() asks the graph
    // again.
    this.deviceIdProvider = new DeviceIdSource(appGraphParam);
    // Memoized device-endpoint client, built once from the device id provider and the shared
    // interceptor.
    this.deviceClientProvider = dagger.internal.DoubleCheck.provider(DeviceClientFactory.create(deviceIdProvider, loggingInterceptorProvider));
    this.deviceRepositoryProvider = dagger.internal.DoubleCheck.provider(DeviceRepositoryFactory.create(devicesUrlProvider, deviceClientProvider, moshiProvider));
    this.multiLoginUrlProvider = dagger.internal.InstanceFactory.create(multiLoginUrlParam);
    this.multiLoginClientProvider = dagger.internal.DoubleCheck.provider(MultiLoginClientFactory.create(deviceIdProvider,loggingInterceptorProvider));
    this.multiAuthRepositoryProvider = dagger.internal.DoubleCheck.provider(MultiAuthRepositoryFactory.create(multiLoginUrlProvider, multiLoginClientProvider, moshiProvider));
    // Read through on every get(). LoginService is its only consumer here.
    this.authManagerProvider = new AuthManagerProvider(appGraphParam);
    // Arguments follow LoginServiceFactory's order by type.
    this.loginServiceProvider = dagger.internal.DoubleCheck.provider(LoginServiceFactory.create(accountStoreProvider, authRepositoryProvider, deviceRepositoryProvider,
        multiAuthRepositoryProvider, deviceIdProvider, authManagerProvider));
    // Unlike its neighbours, this is not passed through DoubleCheck.provider, so each get() on it builds a new
    // LoginViewModel.
    this.viewModelProvider = LoginViewModelFactory.create(applicationProvider, loginServiceProvider);

    // The 1 is the expected entry count. Values are providers rather than instances, so each
    // lookup can build a fresh LoginViewModel through viewModelProvider.
    this.viewModelFactoryMap =
        dagger.internal.MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(
            LoginViewModel.class,
            viewModelProvider
        ).build();

    // The factory is memoized but holds providers as map values, so view models can still be built
    // anew on each provider get().
    this.viewModelFactoryProvider = dagger.internal.DoubleCheck.provider(ViewModelFactoryProvider.create(applicationProvider,
        viewModelFactoryMap));
    // Context comes from the app graph and is used only by the authenticator.
    this.contextProvider = new ContextProvider(appGraphParam);
    // AuthenticatorFactory takes the DeviceRepository before the AuthRepository.
    this.authenticatorProvider = dagger.internal.DoubleCheck.provider(AuthenticatorFactory.create(contextProvider, deviceRepositoryProvider,
        authRepositoryProvider, accountStoreProvider));
  }

  /**
   * Each inject method delegates to a private bind helper. Repeat calls on the same object are
   * allowed, and the memoized providers hand over the same instance each time.
   */
  @Override
  public void injectAuthenticatorService(WelraViaAccountAuthenticatorService authenticatorServiceParam) {
    bindAuthenticatorService(authenticatorServiceParam);
  }

  @Override
  public void injectLoginActivity(LoginActivity loginActivityParam) {
    bindLoginActivity(loginActivityParam);
  }

  @Override
  public void injectSelectBuilding(SelectBuildingFragment selectBuildingFragmentParam) {
    bindSelectBuilding(selectBuildingFragmentParam);
  }

  @Override
  public void injectLoginFragment(LoginFragment loginFragmentParam) {
    bindLoginFragment(loginFragmentParam);
  }

  /**
   * The bind* helpers return the instance, which the public inject methods discard.
   */
  private WelraViaAccountAuthenticatorService bindAuthenticatorService(
      WelraViaAccountAuthenticatorService instance) {
    // The first call builds the authenticator, and through it both repositories and their HTTP
    // clients if none of them has been built yet.
    AuthenticatorServiceInjector.injectAuthenticator(instance, authenticatorProvider.get());
    return instance;
  }

  private LoginActivity bindLoginActivity(LoginActivity instance) {
    // The first use builds the view-model factory; later injections reuse it.
    LoginActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private LoginFragment bindLoginFragment(LoginFragment instance) {
    LoginFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * SelectBuildingFragment gets the same ViewModelProvider.Factory source as LoginActivity and LoginFragment, but
   * through FactoryBinder rather than an injector class.
   */
  private SelectBuildingFragment bindSelectBuilding(SelectBuildingFragment instance) {
    FactoryBinder.setFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Each adapter below forwards to one app graph getter on every get() and throws
   * NullPointerException with the given message if that getter returns null. None of them caches.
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

  private static class AccountStoreProvider implements javax.inject.Provider<DeviceStore> {
    private final AppGraph appGraph;

    AccountStoreProvider(AppGraph appGraph) {
      this.appGraph = appGraph;
    }

    @Override
    public DeviceStore get() {
      return dagger.internal.Preconditions.checkNotNull(appGraph.getAccountStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MoshiProvider implements javax.inject.Provider<Moshi> {
    private final AppGraph appGraph;

    MoshiProvider(AppGraph appGraph) {
      this.appGraph = appGraph;
    }

    @Override
    public Moshi get() {
      return dagger.internal.Preconditions.checkNotNull(appGraph.getMoshi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DeviceIdSource implements javax.inject.Provider<DeviceIdProvider> {
    private final AppGraph appGraph;

    DeviceIdSource(AppGraph appGraph) {
      this.appGraph = appGraph;
    }

    @Override
    public DeviceIdProvider get() {
      return dagger.internal.Preconditions.checkNotNull(appGraph.getDeviceIdProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AuthManagerProvider implements javax.inject.Provider<AuthManager> {
    private final AppGraph appGraph;

    AuthManagerProvider(AppGraph appGraph) {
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

  /**
   * Setters reject null right away, so a null value fails at the setter call rather than at
   * build(). Setters may be called in any order, and a repeated call overwrites the earlier value.
   */
  private static final class Builder implements AuthComponentBuilder {
    private AppGraph appGraph;

    private String authUrl;

    private String devicesUrl;

    private String multiLoginUrl;

    @Override
    public Builder setModule(AppGraph appGraphParam) {

      this.appGraph = dagger.internal.Preconditions.checkNotNull(appGraphParam);
      return this;
    }

    @Override
    public Builder setAuthUrl(String authUrlParam) {
      this.authUrl = dagger.internal.Preconditions.checkNotNull(authUrlParam);
      return this;
    }

    @Override
    public Builder setMultiLoginUrl(String multiLoginUrlParam) {
      this.multiLoginUrl = dagger.internal.Preconditions.checkNotNull(multiLoginUrlParam);
      return this;
    }

    @Override
    public Builder setDevicesUrl(String devicesUrlParam) {
      this.devicesUrl = dagger.internal.Preconditions.checkNotNull(devicesUrlParam);
      return this;
    }


    @Override
    public AuthComponent build() {
      // Throws IllegalStateException naming the missing type if a setter was never called. Three
      // checks share String.class, so the message alone does not say which URL is missing.
      dagger.internal.Preconditions.checkBuilderRequirement(appGraph, AppGraph.class);
      dagger.internal.Preconditions.checkBuilderRequirement(authUrl, String.class);
      dagger.internal.Preconditions.checkBuilderRequirement(devicesUrl, String.class);
      dagger.internal.Preconditions.checkBuilderRequirement(multiLoginUrl, String.class);
      // Passes the URLs in auth, devices, multi-login order, which is the constructor's order
      // rather than the order the setters are declared.
      return new DaggerAuthComponent(appGraph, authUrl, devicesUrl, multiLoginUrl);
    }
  }
}
