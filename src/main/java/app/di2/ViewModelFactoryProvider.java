/*
 * Factory that yields a ViewModelProvider.Factory by pulling an Application and a map from class
 * to view-model provider, then handing both to ViewModelModule. Nothing is cached, so each get()
 * builds a new result.
 */
package app.di2;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import java.util.Map;

public final class ViewModelFactoryProvider implements Factory<ViewModelProvider.Factory> {
  private final Provider<Application> applicationProvider;

  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

  public ViewModelFactoryProvider(Provider<Application> applicationProvider,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    this.applicationProvider = applicationProvider;
    this.viewModelsProvider = viewModelsProvider;
  }

  /**
   * checkNotNull throws NullPointerException with the message shown if ViewModelModule returns
   * null.
   */
  public static ViewModelProvider.Factory provideViewModelFactory(Application application,
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    ViewModelProvider.Factory instance = ViewModelModule.provideViewModelFactory(application, viewModels);
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // Calls both providers on every get(), so each result reflects their values at that moment.
    return provideViewModelFactory(applicationProvider.get(), viewModelsProvider.get());
  }
}
