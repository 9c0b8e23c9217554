/*
 * Supplies an AndroidX ViewModel to a Dagger graph from seven injected providers and hands their
 * values to ViewModelFactories.createComboViewModel. The constructor and create only record the
 * providers. Each get() reads all seven in order and passes them through the static
 * provideViewModel, whose checkNotNull means get() never returns null. Unlike
 * AddTargetViewModelFactory and DisposableViewModelFactory, its last dependency is a
 * SolutionSelectionModel rather than a SolutionViewModel.
 */
package app.di2;

import app.helper.AuthManager;
import app.helper.PendingDeviceStore;
import app.helper.PendingRepository;
import app.helper.PendingTargetStore;
import app.scanner.BarcodeScannerLauncher;

import com.welravia.aware.main.combo.SolutionSelectionModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the view model built by {@link ViewModelFactories#createComboViewModel}.
 */
public final class ComboViewModelFactory implements Factory<androidx.lifecycle.ViewModel> {
    /**
     * There is one provider for each createComboViewModel argument, and none is read before get().
     */
    private final Provider<android.app.Application> applicationProvider;
    private final Provider<PendingRepository> pendingRepositoryProvider;
    private final Provider<AuthManager> authManagerProvider;
    private final Provider<BarcodeScannerLauncher> scannerLauncherProvider;
    private final Provider<PendingTargetStore> targetStoreProvider;
    private final Provider<PendingDeviceStore> deviceStoreProvider;
    private final Provider<SolutionSelectionModel> solutionSelectionProvider;

    public ComboViewModelFactory(Provider<android.app.Application> applicationProvider,
            Provider<PendingRepository> pendingRepositoryProvider, Provider<AuthManager> authManagerProvider,
            Provider<BarcodeScannerLauncher> scannerLauncherProvider, Provider<PendingTargetStore> targetStoreProvider,
            Provider<PendingDeviceStore> deviceStoreProvider, Provider<SolutionSelectionModel> solutionSelectionProvider) {
        this.applicationProvider = applicationProvider;
        this.pendingRepositoryProvider = pendingRepositoryProvider;
        this.authManagerProvider = authManagerProvider;
        this.scannerLauncherProvider = scannerLauncherProvider;
        this.targetStoreProvider = targetStoreProvider;
        this.deviceStoreProvider = deviceStoreProvider;
        this.solutionSelectionProvider = solutionSelectionProvider;
    }

    /**
     * Forwards to the constructor argument for argument. Keep both parameter lists in the same
     * order as the fields they fill.
     */
    public static ComboViewModelFactory create(Provider<android.app.Application> applicationProvider,
            Provider<PendingRepository> pendingRepositoryProvider, Provider<AuthManager> authManagerProvider,
            Provider<BarcodeScannerLauncher> scannerLauncherProvider, Provider<PendingTargetStore> targetStoreProvider,
            Provider<PendingDeviceStore> deviceStoreProvider, Provider<SolutionSelectionModel> solutionSelectionProvider) {
        return new ComboViewModelFactory(applicationProvider, pendingRepositoryProvider, authManagerProvider,
        scannerLauncherProvider, targetStoreProvider, deviceStoreProvider, solutionSelectionProvider);
    }

    /**
     * The parameter order differs from DisposableViewModelFactory: the AuthManager and scanner launcher come
     * before the target and device stores. All seven types differ, so a misordered call does not compile.
     * If createComboViewModel returns null, checkNotNull throws a NullPointerException with this
     * message.
     */
    public static androidx.lifecycle.ViewModel provideViewModel(android.app.Application application,
            PendingRepository repository, AuthManager authManager, BarcodeScannerLauncher scannerLauncher,
            PendingTargetStore targetStore, PendingDeviceStore deviceStore,  SolutionSelectionModel solutionSelection) {
        return Preconditions.checkNotNull(ViewModelFactories.createComboViewModel(application,
                        repository, authManager, scannerLauncher, targetStore, deviceStore, solutionSelection),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Dagger calls this each time the view model is requested. Nothing is cached here, so every
     * call runs createComboViewModel again.
     */
    @Override
    public androidx.lifecycle.ViewModel get() {
        // Providers are read left to right in the order createComboViewModel expects: application,
        // repository, auth manager, scanner launcher, target store, device store, then selection
        // model. Each call repeats all seven lookups.
        return provideViewModel(applicationProvider.get(),
                pendingRepositoryProvider.get(), authManagerProvider.get(), scannerLauncherProvider.get(),
                targetStoreProvider.get(), deviceStoreProvider.get(), solutionSelectionProvider.get());
    }
}
