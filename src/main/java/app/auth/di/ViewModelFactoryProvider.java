package app.auth.di;

import android.app.Application;

import androidx.lifecycle.v;
import androidx.lifecycle.w;

import java.util.Map;

/**
 * Supplies the w.b used by LoginActivity, LoginFragment and SelectBuildingFragment. The map is
 * read from its provider on each get().
 */
public final class ViewModelFactoryProvider implements f.a.d_2<w.b> {
  private final h.a.a<Application> applicationProvider;

  private final h.a.a<Map<Class<? extends v>, h.a.a<v>>> mapProvider;

  public ViewModelFactoryProvider(h.a.a<Application> applicationProvider,
      h.a.a<Map<Class<? extends v>, h.a.a<v>>> mapProvider) {
    this.applicationProvider = applicationProvider;
    this.mapProvider = mapProvider;
  }

  public static ViewModelFactoryProvider create(h.a.a<Application> applicationProvider,
      h.a.a<Map<Class<? extends v>, h.a.a<v>>> mapProvider) {
    return new ViewModelFactoryProvider(applicationProvider, mapProvider);
  }

  /**
   * Static, so the factory can be built from a ready map without a provider.
   */
  public static w.b provideFactory(Application application,
      Map<Class<? extends v>, h.a.a<v>> viewModels) {
    return f.a.h_2.c(AuthModule.provideViewModelFactory(application, viewModels),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public w.b get() {
    return provideFactory(applicationProvider.get(), mapProvider.get());
  }
}
