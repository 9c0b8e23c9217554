package app.di2;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import app.helper.PendingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a ViewModel through ViewModelModule.provideIdentifySensorViewModel; unscoped, so every
 * get() calls it again with freshly fetched dependencies.
 */
public final class IdentifyStateViewModelFactory implements Factory<ViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<PendingRepository> preferencesProvider;

  public IdentifyStateViewModelFactory(Provider<Application> applicationProvider,
      Provider<PendingRepository> preferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static IdentifyStateViewModelFactory create(Provider<Application> applicationProvider,
      Provider<PendingRepository> preferencesProvider) {
    return new IdentifyStateViewModelFactory(applicationProvider, preferencesProvider);
  }

  public static ViewModel provideViewModel(Application application,
      PendingRepository preferences) {
    ViewModel instance = ViewModelModule.provideIdentifySensorViewModel(application, preferences);
    // A null from the module method throws NullPointerException here instead of reaching the
    // caller.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  @Override
  public ViewModel get() {
    return provideViewModel(applicationProvider.get(), preferencesProvider.get());
  }
}
