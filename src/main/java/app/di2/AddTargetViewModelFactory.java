/*
 * Supplies an AndroidX ViewModel to a Dagger graph by pulling five dependencies from injected
 * providers and passing them to ViewModelFactories.createAddTargetViewModel. The constructor and
 * create only store the providers, so nothing is looked up until get() is called. Each get() reads
 * all five providers and sends their values through the static provideViewModel, which rejects a
 * null result.
 */
package app.di2;

import app.helper.AuthManager;
import app.helper.PendingRepository;
import app.helper.PendingTargetStore;

import com.welravia.aware.main.home.SolutionViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the view model built by {@link ViewModelFactories#createAddTargetViewModel}.
 */
public final class AddTargetViewModelFactory implements Factory<androidx.lifecycle.ViewModel> {
    /**
     * The providers are held rather than their values, so each dependency is looked up again at
     * every get() call and follows whatever scoping the graph gives it.
     */
    private final Provider<android.app.Application> applicationProvider;
    private final Provider<PendingRepository> pendingRepositoryProvider;
    private final Provider<PendingTargetStore> targetStoreProvider;
    private final Provider<AuthManager> authManagerProvider;
    private final Provider<SolutionViewModel> solutionViewModelProvider;

    public AddTargetViewModelFactory(Provider<android.app.Application> applicationProvider,
            Provider<PendingRepository> pendingRepositoryProvider, Provider<PendingTargetStore> targetStoreProvider,
            Provider<AuthManager> authManagerProvider, Provider<SolutionViewModel> solutionViewModelProvider) {
        this.applicationProvider = applicationProvider;
        this.pendingRepositoryProvider = pendingRepositoryProvider;
        this.targetStoreProvider = targetStoreProvider;
        this.authManagerProvider = authManagerProvider;
        this.solutionViewModelProvider = solutionViewModelProvider;
    }

    /**
     * This static entry point only wraps the five providers. It does no lookup and no null check
     * on them.
     */
    public static AddTargetViewModelFactory create(Provider<android.app.Application> applicationProvider,
            Provider<PendingRepository> pendingRepositoryProvider, Provider<PendingTargetStore> targetStoreProvider,
            Provider<AuthManager> authManagerProvider, Provider<SolutionViewModel> solutionViewModelProvider) {
        return new AddTargetViewModelFactory(
                applicationProvider, pendingRepositoryProvider, targetStoreProvider, authManagerProvider, solutionViewModelProvider);
    }

    /**
     * Unlike DisposableViewModelFactory, this takes no device store and no scanner launcher. Only
     * these five values reach createAddTargetViewModel. If it returns null, checkNotNull throws
     * instead of returning it.
     */
    public static androidx.lifecycle.ViewModel provideViewModel(
            android.app.Application application, PendingRepository repository,
            PendingTargetStore targetStore, AuthManager authManager, SolutionViewModel solutionViewModel) {
        return Preconditions.checkNotNull(ViewModelFactories.createAddTargetViewModel(application,
                repository, targetStore, authManager, solutionViewModel),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public androidx.lifecycle.ViewModel get() {
        // Java evaluates the five get() calls left to right, so dependencies are looked up in this
        // order. The order must match provideViewModel's parameters, but all five types differ, so
        // a swap would not compile.
        return provideViewModel(
                applicationProvider.get(), pendingRepositoryProvider.get(),
                targetStoreProvider.get(), authManagerProvider.get(), solutionViewModelProvider.get());
    }
}
