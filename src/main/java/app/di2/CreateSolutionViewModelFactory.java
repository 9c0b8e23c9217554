/*
 * Adapts ViewModelModule.provideCreateSolutionViewModel to Dagger's Factory interface. The
 * constructor and create() only store four providers: application, pending repository, cached
 * state and auth manager. get() resolves all four and passes the values to the static
 * provideViewModel, which throws instead of returning a null view model. DaggerHomeComponent
 * stores the factory built by create() in its view-model map under CreateSolutionViewModel.class.
 */
package app.di2;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import app.helper.AuthManager;
import app.helper.CachedState;
import app.helper.PendingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new CreateSolutionViewModel through ViewModelModule on every get().
 */
public final class CreateSolutionViewModelFactory implements Factory<ViewModel> {
  /**
   * The providers are stored without null checks, so a null provider fails only when get() calls
   * it.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<PendingRepository> pendingRepositoryProvider;

  private final Provider<CachedState> cachedStateProvider;

  private final Provider<AuthManager> authManagerProvider;

  public CreateSolutionViewModelFactory(Provider<Application> applicationProvider,
      Provider<PendingRepository> pendingRepositoryProvider,
      Provider<CachedState> cachedStateProvider,
      Provider<AuthManager> authManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.pendingRepositoryProvider = pendingRepositoryProvider;
    this.cachedStateProvider = cachedStateProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public ViewModel get() {
    // All four providers are queried on each call. authManagerProvider supplies authManager, and
    // cachedStateProvider supplies the CachedState.
    return provideViewModel(applicationProvider.get(), pendingRepositoryProvider.get(), cachedStateProvider.get(), authManagerProvider.get());
  }

  public static ViewModel provideViewModel(Application application, PendingRepository awareRepository,
      CachedState cachedState, AuthManager authManager) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(ViewModelModule.provideCreateSolutionViewModel(application, awareRepository, cachedState, authManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor. No caching or scoping is added, so every get() on the result
   * calls the module again.
   */
  public static CreateSolutionViewModelFactory create(Provider<Application> applicationProvider,
      Provider<PendingRepository> pendingRepositoryProvider,
      Provider<CachedState> cachedStateProvider, Provider<AuthManager> authManagerProvider) {
    return new CreateSolutionViewModelFactory(applicationProvider, pendingRepositoryProvider, cachedStateProvider, authManagerProvider);
  }
}
