package app.di2;

import app.helper.AuthManager;
import app.helper.PendingRepository;
import app.helper.PendingTargetStore;

import com.welravia.aware.main.home.SolutionViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the view model built by {@link ViewModelFactories#createTargetAddViewModel}.
 */
public final class AddTargetViewModelFactory implements Factory<androidx.lifecycle.ViewModel> {
    private final Provider<android.app.Application> applicationProvider;
    private final Provider<PendingRepository> appStateProvider;
    private final Provider<PendingTargetStore> buildingProvider;
    private final Provider<AuthManager> settingsProvider;
    private final Provider<SolutionViewModel> homeControllerProvider;

    /**
     * Nothing is resolved here. Each provider is only stored, and a null one fails on the first
     * get().
     */
    public AddTargetViewModelFactory(Provider<android.app.Application> applicationProvider,
            Provider<PendingRepository> appStateProvider, Provider<PendingTargetStore> buildingProvider,
            Provider<AuthManager> settingsProvider, Provider<SolutionViewModel> homeControllerProvider) {
        this.applicationProvider = applicationProvider;
        this.appStateProvider = appStateProvider;
        this.buildingProvider = buildingProvider;
        this.settingsProvider = settingsProvider;
        this.homeControllerProvider = homeControllerProvider;
    }

    public static AddTargetViewModelFactory create(Provider<android.app.Application> applicationProvider,
            Provider<PendingRepository> appStateProvider, Provider<PendingTargetStore> buildingProvider,
            Provider<AuthManager> settingsProvider, Provider<SolutionViewModel> homeControllerProvider) {
        return new AddTargetViewModelFactory(
                applicationProvider, appStateProvider, buildingProvider, settingsProvider, homeControllerProvider);
    }

    /**
     * Unlike DisposableViewModelFactory, this takes no session store and no scanner launcher. Only
     * these five values reach createTargetAddViewModel. If it returns null, checkNotNull throws
     * instead of returning it.
     */
    public static androidx.lifecycle.ViewModel provideViewModel(
            android.app.Application application, PendingRepository appState,
            PendingTargetStore building, AuthManager settings, SolutionViewModel homeController) {
        return Preconditions.checkNotNull(ViewModelFactories.createTargetAddViewModel(application,
                appState, building, settings, homeController),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public androidx.lifecycle.ViewModel get() {
        // Arguments are evaluated left to right, so the providers are asked in this order. Each
        // call asks every provider again and returns a new view model.
        return provideViewModel(
                applicationProvider.get(), appStateProvider.get(),
                buildingProvider.get(), settingsProvider.get(), homeControllerProvider.get());
    }
}
