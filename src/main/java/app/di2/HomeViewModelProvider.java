package app.di2;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import app.helper.AuthManager;
import app.helper.PendingRepository;
import app.scanner.BarcodeScannerLauncher;

import com.welravia.aware.main.home.SolutionViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new HomeViewModel through ViewModelModule on every get().
 */
public final class HomeViewModelProvider implements Factory<ViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<PendingRepository> itemRepositoryProvider;

  private final Provider<AuthManager> repositoryProvider;

  private final Provider<BarcodeScannerLauncher> helperProvider;

  private final Provider<SolutionViewModel> homeStateProvider;

  public HomeViewModelProvider(Provider<Application> applicationProvider,
      Provider<PendingRepository> itemRepositoryProvider,
      Provider<AuthManager> repositoryProvider,
      Provider<BarcodeScannerLauncher> helperProvider,
      Provider<SolutionViewModel> homeStateProvider) {
    this.applicationProvider = applicationProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
    this.homeStateProvider = homeStateProvider;
  }

  @Override
  public ViewModel get() {
    // Every provider is queried again per call. repositoryProvider supplies devRepository, and
    // helperProvider supplies the launcher.
    return provideViewModel(applicationProvider.get(), itemRepositoryProvider.get(), repositoryProvider.get(), helperProvider.get(), homeStateProvider.get());
  }

  public static ViewModel provideViewModel(Application application, PendingRepository awareRepository,
      AuthManager devRepository, BarcodeScannerLauncher bleHelper, SolutionViewModel homeState) {
    // Throws NullPointerException with this message if the module returns null. Argument order
    // must match provideHomeViewModel.
    return Preconditions.checkNotNull(ViewModelModule.provideHomeViewModel(application, awareRepository, devRepository, bleHelper, homeState), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HomeViewModelProvider create(Provider<Application> applicationProvider,
      Provider<PendingRepository> itemRepositoryProvider, Provider<AuthManager> repositoryProvider,
      Provider<BarcodeScannerLauncher> helperProvider, Provider<SolutionViewModel> homeStateProvider) {
    return new HomeViewModelProvider(applicationProvider, itemRepositoryProvider, repositoryProvider, helperProvider, homeStateProvider);
  }
}
