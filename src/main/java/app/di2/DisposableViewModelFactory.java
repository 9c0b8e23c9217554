/*
 * Supplies an AndroidX ViewModel to a Dagger graph from seven injected providers and passes their
 * values to ViewModelFactories.createDisposableViewModel. The constructor and create only store
 * the providers, and lookup happens when get() is called. get() reads every provider and delegates
 * to the static provideViewModel, so code that already holds the seven values can build the view
 * model directly with the same null check. Its argument order is repository, device store, target
 * store, scanner launcher, auth manager, then solution view model.
 */
package app.di2;

import app.helper.AuthManager;
import app.helper.PendingDeviceStore;
import app.helper.PendingRepository;
import app.helper.PendingTargetStore;
import app.scanner.BarcodeScannerLauncher;

import com.welravia.aware.main.home.SolutionViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the view model built by {@link ViewModelFactories#createDisposableViewModel}.
 */
public final class DisposableViewModelFactory implements Factory<androidx.lifecycle.ViewModel> {
    private final Provider<android.app.Application> applicationProvider;
    private final Provider<PendingRepository> pendingRepositoryProvider;
    /**
     * Here the device store comes before the target store, the reverse of ComboViewModelFactory.
     * The two are distinct types, so the compiler catches a swap.
     */
    private final Provider<PendingDeviceStore> deviceStoreProvider;
    private final Provider<PendingTargetStore> targetStoreProvider;
    private final Provider<BarcodeScannerLauncher> scannerLauncherProvider;
    private final Provider<AuthManager> authManagerProvider;
    private final Provider<SolutionViewModel> solutionViewModelProvider;

    public DisposableViewModelFactory(Provider<android.app.Application> applicationProvider,
            Provider<PendingRepository> pendingRepositoryProvider, Provider<PendingDeviceStore> deviceStoreProvider,
            Provider<PendingTargetStore> targetStoreProvider, Provider<BarcodeScannerLauncher> scannerLauncherProvider,
            Provider<AuthManager> authManagerProvider, Provider<SolutionViewModel> solutionViewModelProvider) {
        this.applicationProvider = applicationProvider;
        this.pendingRepositoryProvider = pendingRepositoryProvider;
        this.deviceStoreProvider = deviceStoreProvider;
        this.targetStoreProvider = targetStoreProvider;
        this.scannerLauncherProvider = scannerLauncherProvider;
        this.authManagerProvider = authManagerProvider;
        this.solutionViewModelProvider = solutionViewModelProvider;
    }

    /**
     * Only wraps the providers. Nothing is looked up and the providers themselves are not
     * null-checked.
     */
    public static DisposableViewModelFactory create(Provider<android.app.Application> applicationProvider,
            Provider<PendingRepository> pendingRepositoryProvider, Provider<PendingDeviceStore> deviceStoreProvider,
            Provider<PendingTargetStore> targetStoreProvider, Provider<BarcodeScannerLauncher> scannerLauncherProvider,
            Provider<AuthManager> authManagerProvider, Provider<SolutionViewModel> solutionViewModelProvider) {
        return new DisposableViewModelFactory(applicationProvider, pendingRepositoryProvider, deviceStoreProvider, targetStoreProvider,
        scannerLauncherProvider, authManagerProvider, solutionViewModelProvider);
    }

    /**
     * Static so the view model can be built without a factory instance. If createDisposableViewModel
     * returns null, checkNotNull throws a NullPointerException with this message instead of
     * passing null on.
     */
    public static androidx.lifecycle.ViewModel provideViewModel(android.app.Application application, PendingRepository repository,
            PendingDeviceStore deviceStore, PendingTargetStore targetStore, BarcodeScannerLauncher scannerLauncher,
            AuthManager authManager, SolutionViewModel solutionViewModel) {
        return Preconditions.checkNotNull(ViewModelFactories.createDisposableViewModel(application,
            repository, deviceStore, targetStore, scannerLauncher, authManager, solutionViewModel),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call reads every provider again and calls createDisposableViewModel again. This factory
     * caches no instance.
     */
    @Override
    public androidx.lifecycle.ViewModel get() {
        // Arguments are evaluated left to right, so providers are read in field order. If a
        // provider throws, the providers after it are never read and no view model is built.
        return provideViewModel(applicationProvider.get(),
                pendingRepositoryProvider.get(), deviceStoreProvider.get(), targetStoreProvider.get(),
                scannerLauncherProvider.get(), authManagerProvider.get(), solutionViewModelProvider.get());
    }
}
