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

  private final javax.inject.Provider<LoginService> presenterProvider;

  public LoginViewModelFactory(javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<LoginService> presenterProvider) {
    this.applicationProvider = applicationProvider;
    this.presenterProvider = presenterProvider;
  }

  public static ViewModel provideViewModel(Application application, LoginService presenter) {
    return dagger.internal.Preconditions.checkNotNull(AuthModule.provideViewModel(application, presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoginViewModelFactory create(javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<LoginService> presenterProvider) {
    return new LoginViewModelFactory(applicationProvider, presenterProvider);
  }

  @Override
  public ViewModel get() {
    return provideViewModel(applicationProvider.get(), presenterProvider.get());
  }
}
