/*
 * Supplies the view model stored under the IdentifySensorViewModel key of the home component's
 * map. The constructor or create stores the four providers, which are read only when get runs. The
 * static provideIdentifyViewModel does the same build from plain values and enforces a non-null
 * result.
 */
package app.di2;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import app.helper.AuthManager;
import app.helper.PendingRepository;
import app.scanner.BarcodeScannerLauncher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new IdentifySensorViewModel through ViewModelModule.provideIdentifySensorViewModel on every
 * get().
 */
public final class IdentifyViewModelFactory implements Factory<ViewModel> {
  /**
   * Queried on each get, so the application must be available whenever a view model is built.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<PendingRepository> pendingRepositoryProvider;

  /**
   * DaggerHomeComponent passes the shared ScannerLauncherFactory, whose get makes a new
   * BarcodeScannerLauncher, so each view model gets its own launcher.
   */
  private final Provider<BarcodeScannerLauncher> scannerLauncherProvider;

  private final Provider<AuthManager> authManagerProvider;

  public IdentifyViewModelFactory(Provider<Application> applicationProvider,
      Provider<PendingRepository> pendingRepositoryProvider,
      Provider<BarcodeScannerLauncher> scannerLauncherProvider,
      Provider<AuthManager> authManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.pendingRepositoryProvider = pendingRepositoryProvider;
    this.scannerLauncherProvider = scannerLauncherProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public ViewModel get() {
    // Every provider is queried per call. scannerLauncherProvider supplies the launcher and
    // authManagerProvider the AuthManager, matching the module method's order.
    return provideIdentifyViewModel(applicationProvider.get(), pendingRepositoryProvider.get(), scannerLauncherProvider.get(), authManagerProvider.get());
  }

  /**
   * Argument order differs from HomeViewModelProvider, because here the launcher comes before the
   * auth manager, matching provideIdentifySensorViewModel. A null view model throws
   * NullPointerException.
   */
  public static ViewModel provideIdentifyViewModel(Application application,
      PendingRepository awareRepository, BarcodeScannerLauncher scannerLauncher,
      AuthManager authManager) {
    return Preconditions.checkNotNull(ViewModelModule.provideIdentifySensorViewModel(application, awareRepository, scannerLauncher, authManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, and it is the entry point DaggerHomeComponent uses.
   */
  public static IdentifyViewModelFactory create(Provider<Application> applicationProvider,
      Provider<PendingRepository> pendingRepositoryProvider, Provider<BarcodeScannerLauncher> scannerLauncherProvider,
      Provider<AuthManager> authManagerProvider) {
    return new IdentifyViewModelFactory(applicationProvider, pendingRepositoryProvider, scannerLauncherProvider, authManagerProvider);
  }
}
