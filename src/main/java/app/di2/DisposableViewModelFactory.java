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
 * Provides the view model built by {@link ViewModelFactories#createSensorViewModel}.
 */
public final class DisposableViewModelFactory implements Factory<androidx.lifecycle.ViewModel> {
    private final Provider<android.app.Application> applicationProvider;
    private final Provider<PendingRepository> appStateProvider;
    private final Provider<PendingDeviceStore> sessionProvider;
    private final Provider<PendingTargetStore> buildingProvider;
    private final Provider<BarcodeScannerLauncher> scannerLauncherProvider;
    private final Provider<AuthManager> settingsProvider;
    private final Provider<SolutionViewModel> homeControllerProvider;

    /**
     * Providers are stored without null checks and are not asked for values until get(). A null
     * provider therefore fails only on the first get().
     */
    public DisposableViewModelFactory(Provider<android.app.Application> applicationProvider,
            Provider<PendingRepository> appStateProvider, Provider<PendingDeviceStore> sessionProvider,
            Provider<PendingTargetStore> buildingProvider, Provider<BarcodeScannerLauncher> scannerLauncherProvider,
            Provider<AuthManager> settingsProvider, Provider<SolutionViewModel> homeControllerProvider) {
        this.applicationProvider = applicationProvider;
        this.appStateProvider = appStateProvider;
        this.sessionProvider = sessionProvider;
        this.buildingProvider = buildingProvider;
        this.scannerLauncherProvider = scannerLauncherProvider;
        this.settingsProvider = settingsProvider;
        this.homeControllerProvider = homeControllerProvider;
    }

    public static DisposableViewModelFactory create(Provider<android.app.Application> applicationProvider,
            Provider<PendingRepository> appStateProvider, Provider<PendingDeviceStore> sessionProvider,
            Provider<PendingTargetStore> buildingProvider, Provider<BarcodeScannerLauncher> scannerLauncherProvider,
            Provider<AuthManager> settingsProvider, Provider<SolutionViewModel> homeControllerProvider) {
        return new DisposableViewModelFactory(applicationProvider, appStateProvider, sessionProvider, buildingProvider,
        scannerLauncherProvider, settingsProvider, homeControllerProvider);
    }

    /**
     * Static so the view model can be built without a factory instance. If createSensorViewModel
     * returns null, checkNotNull throws a NullPointerException with this message instead of
     * passing null on.
     */
    public static androidx.lifecycle.ViewModel provideViewModel(android.app.Application application, PendingRepository appState,
            PendingDeviceStore session, PendingTargetStore building, BarcodeScannerLauncher scannerLauncher,
            AuthManager settings, SolutionViewModel homeController) {
        return Preconditions.checkNotNull(ViewModelFactories.createSensorViewModel(application,
            appState, session, building, scannerLauncher, settings, homeController),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public androidx.lifecycle.ViewModel get() {
        // Java evaluates arguments left to right, so the providers are asked in this order. If one
        // throws, the later ones are never asked. Each call builds a new view model; no instance
        // is cached here.
        return provideViewModel(applicationProvider.get(),
                appStateProvider.get(), sessionProvider.get(), buildingProvider.get(),
                scannerLauncherProvider.get(), settingsProvider.get(), homeControllerProvider.get());
    }
}
