package app.auth.di;

import android.app.Application;

import androidx.lifecycle.v;

import app.auth.flow.LoginService;

/**
 * DaggerAuthComponent uses this without wrapping it, so every get() makes a new LoginViewModel,
 * though the LoginService passed in may be shared.
 */
public final class ViewModelFactory implements f.a.d_2<v> {
  private final h.a.a<Application> applicationProvider;

  private final h.a.a<LoginService> presenterProvider;

  public ViewModelFactory(h.a.a<Application> applicationProvider,
      h.a.a<LoginService> presenterProvider) {
    this.applicationProvider = applicationProvider;
    this.presenterProvider = presenterProvider;
  }

  public static v provideViewModel(Application application, LoginService presenter) {
    return f.a.h_2.c(AuthModule.provideViewModel(application, presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ViewModelFactory create(h.a.a<Application> applicationProvider,
      h.a.a<LoginService> presenterProvider) {
    return new ViewModelFactory(applicationProvider, presenterProvider);
  }

  @Override
  public v get() {
    return provideViewModel(applicationProvider.get(), presenterProvider.get());
  }
}
