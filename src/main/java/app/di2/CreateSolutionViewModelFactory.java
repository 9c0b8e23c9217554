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
  private final Provider<Application> applicationProvider;

  private final Provider<PendingRepository> itemRepositoryProvider;

  private final Provider<CachedState> solutionRepositoryProvider;

  private final Provider<AuthManager> repositoryProvider;

  public CreateSolutionViewModelFactory(Provider<Application> applicationProvider,
      Provider<PendingRepository> itemRepositoryProvider,
      Provider<CachedState> solutionRepositoryProvider,
      Provider<AuthManager> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.solutionRepositoryProvider = solutionRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ViewModel get() {
    // All four providers are queried on each call. repositoryProvider supplies devRepository, and
    // solutionRepositoryProvider supplies the CachedState.
    return provideViewModel(applicationProvider.get(), itemRepositoryProvider.get(), solutionRepositoryProvider.get(), repositoryProvider.get());
  }

  public static ViewModel provideViewModel(Application application, PendingRepository awareRepository,
      CachedState solutionRepository, AuthManager devRepository) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(ViewModelModule.provideSolutionViewModel(application, awareRepository, solutionRepository, devRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CreateSolutionViewModelFactory create(Provider<Application> applicationProvider,
      Provider<PendingRepository> itemRepositoryProvider,
      Provider<CachedState> solutionRepositoryProvider, Provider<AuthManager> repositoryProvider) {
    return new CreateSolutionViewModelFactory(applicationProvider, itemRepositoryProvider, solutionRepositoryProvider, repositoryProvider);
  }
}
