/*
 * Builds a ViewModel for injection from the Application and a LoginService through
 * AuthModule.provideViewModel. The result is typed only as ViewModel, so callers must cast to use
 * any login-specific members.
 */
package app.auth.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import app.auth.flow.LoginService;

/**
 * DaggerAuthComponent uses this without wrapping it, so every get() makes a new LoginViewModel,
 * though the LoginService passed in may be shared.
 */
public final class LoginViewModelFactory implements dagger.internal.Factory<ViewModel> {
  private final javax.inject.Provider<Application> applicationProvider;

  private final javax.inject.Provider<LoginService> loginServiceProvider;

  public LoginViewModelFactory(javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<LoginService> loginServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.loginServiceProvider = loginServiceProvider;
  }

  public static ViewModel provideViewModel(Application application, LoginService loginService) {
    // A null from the module method becomes a NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(AuthModule.provideViewModel(application, loginService),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoginViewModelFactory create(javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<LoginService> loginServiceProvider) {
    return new LoginViewModelFactory(applicationProvider, loginServiceProvider);
  }

  @Override
  public ViewModel get() {
    // Both providers are read on every call, so each new ViewModel gets whatever LoginService that
    // provider hands out at that moment.
    return provideViewModel(applicationProvider.get(), loginServiceProvider.get());
  }
}
