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
    private final Provider<android.app.Application> applicationProvider;
    private final Provider<PendingRepository> appStateProvider;
    private final Provider<AuthManager> settingsProvider;
    private final Provider<BarcodeScannerLauncher> scannerLauncherProvider;
    private final Provider<PendingTargetStore> buildingProvider;
    private final Provider<PendingDeviceStore> sessionProvider;
    private final Provider<SolutionSelectionModel> comboControllerProvider;

    /**
     * Providers are stored as given, without null checks. A null one fails only when get() first
     * asks it for a value.
     */
    public ComboViewModelFactory(Provider<android.app.Application> applicationProvider,
            Provider<PendingRepository> appStateProvider, Provider<AuthManager> settingsProvider,
            Provider<BarcodeScannerLauncher> scannerLauncherProvider, Provider<PendingTargetStore> buildingProvider,
            Provider<PendingDeviceStore> sessionProvider, Provider<SolutionSelectionModel> comboControllerProvider) {
        this.applicationProvider = applicationProvider;
        this.appStateProvider = appStateProvider;
        this.settingsProvider = settingsProvider;
        this.scannerLauncherProvider = scannerLauncherProvider;
        this.buildingProvider = buildingProvider;
        this.sessionProvider = sessionProvider;
        this.comboControllerProvider = comboControllerProvider;
    }

    public static ComboViewModelFactory create(Provider<android.app.Application> applicationProvider,
            Provider<PendingRepository> appStateProvider, Provider<AuthManager> settingsProvider,
            Provider<BarcodeScannerLauncher> scannerLauncherProvider, Provider<PendingTargetStore> buildingProvider,
            Provider<PendingDeviceStore> sessionProvider, Provider<SolutionSelectionModel> comboControllerProvider) {
        return new ComboViewModelFactory(applicationProvider, appStateProvider, settingsProvider,
        scannerLauncherProvider, buildingProvider, sessionProvider, comboControllerProvider);
    }

    /**
     * The parameter order differs from DisposableViewModelFactory: settings and scanner launcher come
     * before building and session. All seven types differ, so a misordered call does not compile.
     * If createComboViewModel returns null, checkNotNull throws a NullPointerException with this
     * message.
     */
    public static androidx.lifecycle.ViewModel provideViewModel(android.app.Application application,
            PendingRepository appState, AuthManager settings, BarcodeScannerLauncher scannerLauncher,
            PendingTargetStore building, PendingDeviceStore session,  SolutionSelectionModel comboController) {
        return Preconditions.checkNotNull(ViewModelFactories.createComboViewModel(application,
                        appState, settings, scannerLauncher, building, session, comboController),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public androidx.lifecycle.ViewModel get() {
        // Arguments are evaluated left to right, so the providers are asked in this order. A
        // provider that throws stops the rest from being asked. Each call returns a new view model
        // and caches nothing.
        return provideViewModel(applicationProvider.get(),
                appStateProvider.get(), settingsProvider.get(), scannerLauncherProvider.get(),
                buildingProvider.get(), sessionProvider.get(), comboControllerProvider.get());
    }
}
