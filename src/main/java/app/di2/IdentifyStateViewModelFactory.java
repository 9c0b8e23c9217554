/*
 * Dagger binding: the constructor or create() stores two providers, and get() resolves both and
 * hands them to the static provideViewModel, which calls the module method and rejects a null
 * result.
 */
package app.di2;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import app.helper.PendingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a ViewModel through ViewModelModule.provideIdentifyStateViewModel; unscoped, so every
 * get() calls it again with freshly fetched dependencies.
 */
public final class IdentifyStateViewModelFactory implements Factory<ViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<PendingRepository> pendingRepositoryProvider;

  public IdentifyStateViewModelFactory(Provider<Application> applicationProvider,
      Provider<PendingRepository> pendingRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.pendingRepositoryProvider = pendingRepositoryProvider;
  }

  public static IdentifyStateViewModelFactory create(Provider<Application> applicationProvider,
      Provider<PendingRepository> pendingRepositoryProvider) {
    return new IdentifyStateViewModelFactory(applicationProvider, pendingRepositoryProvider);
  }

  /**
   * Static, so the ViewModel can be built from ready instances without a factory or its providers.
   */
  public static ViewModel provideViewModel(Application application,
      PendingRepository repository) {
    ViewModel instance = ViewModelModule.provideIdentifyStateViewModel(application, repository);
    // A null from the module method throws NullPointerException here instead of reaching the
    // caller.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  @Override
  public ViewModel get() {
    // The providers are resolved in parameter order, application first; a provider that throws
    // stops the build before the module method runs.
    return provideViewModel(applicationProvider.get(), pendingRepositoryProvider.get());
  }
}
