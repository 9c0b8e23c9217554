/*
 * Builds HomeViewModel instances for the home component's view-model map. get pulls an
 * application, repository, auth manager, scanner launcher and SolutionViewModel from its providers
 * and passes them to ViewModelModule.provideHomeViewModel. It holds no state beyond the providers,
 * so any sharing comes from how those were made.
 */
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

public final class HomeViewModelProvider implements Factory<ViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<PendingRepository> pendingRepositoryProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<BarcodeScannerLauncher> scannerLauncherProvider;

  /**
   * In DaggerHomeComponent this provider is DoubleCheck-wrapped, so every HomeViewModel from one
   * component receives the same SolutionViewModel while the other arguments are fetched per call.
   */
  private final Provider<SolutionViewModel> solutionViewModelProvider;

  public HomeViewModelProvider(Provider<Application> applicationProvider,
      Provider<PendingRepository> pendingRepositoryProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<BarcodeScannerLauncher> scannerLauncherProvider,
      Provider<SolutionViewModel> solutionViewModelProvider) {
    this.applicationProvider = applicationProvider;
    this.pendingRepositoryProvider = pendingRepositoryProvider;
    this.authManagerProvider = authManagerProvider;
    this.scannerLauncherProvider = scannerLauncherProvider;
    this.solutionViewModelProvider = solutionViewModelProvider;
  }

  @Override
  public ViewModel get() {
    // Every provider is queried again per call. authManagerProvider supplies authManager, and
    // scannerLauncherProvider supplies the launcher.
    return provideViewModel(applicationProvider.get(), pendingRepositoryProvider.get(), authManagerProvider.get(), scannerLauncherProvider.get(), solutionViewModelProvider.get());
  }

  public static ViewModel provideViewModel(Application application, PendingRepository awareRepository,
      AuthManager authManager, BarcodeScannerLauncher scannerLauncher, SolutionViewModel solutionViewModel) {
    return Preconditions.checkNotNull(ViewModelModule.provideHomeViewModel(application, awareRepository, authManager, scannerLauncher, solutionViewModel), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the providers and queries none of them until get, so creating this factory reads
   * nothing from AppGraph.
   */
  public static HomeViewModelProvider create(Provider<Application> applicationProvider,
      Provider<PendingRepository> pendingRepositoryProvider, Provider<AuthManager> authManagerProvider,
      Provider<BarcodeScannerLauncher> scannerLauncherProvider, Provider<SolutionViewModel> solutionViewModelProvider) {
    return new HomeViewModelProvider(applicationProvider, pendingRepositoryProvider, authManagerProvider, scannerLauncherProvider, solutionViewModelProvider);
  }
}
