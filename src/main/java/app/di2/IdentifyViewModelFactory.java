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
 * Builds a new IdentifySensorViewModel through ViewModelModule.provideIdentifyViewModel on every
 * get().
 */
public final class IdentifyViewModelFactory implements Factory<ViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<PendingRepository> itemRepositoryProvider;

  private final Provider<BarcodeScannerLauncher> helperProvider;

  private final Provider<AuthManager> repositoryProvider;

  public IdentifyViewModelFactory(Provider<Application> applicationProvider,
      Provider<PendingRepository> itemRepositoryProvider,
      Provider<BarcodeScannerLauncher> helperProvider,
      Provider<AuthManager> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.helperProvider = helperProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ViewModel get() {
    // Every provider is queried per call. helperProvider supplies the launcher and
    // repositoryProvider the AuthManager, matching the module method's order.
    return provideIdentifyViewModel(applicationProvider.get(), itemRepositoryProvider.get(), helperProvider.get(), repositoryProvider.get());
  }

  public static ViewModel provideIdentifyViewModel(Application application,
      PendingRepository awareRepository, BarcodeScannerLauncher bleHelper,
      AuthManager authRepository) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(ViewModelModule.provideIdentifyViewModel(application, awareRepository, bleHelper, authRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static IdentifyViewModelFactory create(Provider<Application> applicationProvider,
      Provider<PendingRepository> itemRepositoryProvider, Provider<BarcodeScannerLauncher> helperProvider,
      Provider<AuthManager> repositoryProvider) {
    return new IdentifyViewModelFactory(applicationProvider, itemRepositoryProvider, helperProvider, repositoryProvider);
  }
}
