/*
 * Builds the view-model factory from an Application and the class-to-provider map. get() reads
 * both providers and passes them to the static helper, which calls
 * AuthModule.provideViewModelFactory and throws if it returns null. The component memoizes the
 * result, so within one component this get() runs once.
 */
package app.auth.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

/**
 * Supplies the ViewModelProvider.Factory used by LoginActivity, LoginFragment and SelectBuildingFragment. The map is
 * read from its provider on each get().
 */
public final class ViewModelFactoryProvider implements dagger.internal.Factory<ViewModelProvider.Factory> {
  private final javax.inject.Provider<Application> applicationProvider;

  private final javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> mapProvider;

  public ViewModelFactoryProvider(javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> mapProvider) {
    this.applicationProvider = applicationProvider;
    this.mapProvider = mapProvider;
  }

  public static ViewModelFactoryProvider create(javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> mapProvider) {
    return new ViewModelFactoryProvider(applicationProvider, mapProvider);
  }

  /**
   * Can be called without an instance. A null from the module method triggers a
   * NullPointerException carrying the given message.
   */
  public static ViewModelProvider.Factory provideFactory(Application application,
      Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModels) {
    return dagger.internal.Preconditions.checkNotNull(AuthModule.provideViewModelFactory(application, viewModels),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ViewModelProvider.Factory get() {
    return provideFactory(applicationProvider.get(), mapProvider.get());
  }
}
