/*
 * Holds the static constructors that the generated factories call to build each view model, plus a
 * helper that wraps a provider map in a view-model factory. Each method builds a new object from
 * its arguments without checks, and the factories shown here null-check the results instead.
 */
package app.di2;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.helper.AuthManager;
import app.helper.CachedState;
import app.helper.PendingRepository;
import app.lifecycle.util.ComponentViewModelFactory;
import app.scanner.BarcodeScannerLauncher;

import com.welravia.aware.main.home.HomeViewModel;
import com.welravia.aware.main.home.SolutionViewModel;
import com.welravia.aware.main.identify.IdentifySensorViewModel;
import com.welravia.aware.main.identify.IdentifyStateViewModel;
import com.welravia.aware.main.solution.CreateSolutionViewModel;

import java.util.Map;

import javax.inject.Provider;

/**
 * Creates the different {@link ViewModel} instances and the factory that serves them.
 */
@SuppressWarnings("MethodMayBeStatic")
public class ViewModelModule {

    /**
     * Receives the SolutionViewModel as a parameter instead of creating one, so the caller decides
     * whether several home view models share it.
     */
    public static ViewModel provideHomeViewModel(
        Application application, PendingRepository awareRepository,
        AuthManager authManager,
        BarcodeScannerLauncher scannerLauncher, SolutionViewModel solutionViewModel)
    {
        return new HomeViewModel(application, awareRepository, authManager, scannerLauncher, solutionViewModel);
    }

    /**
     * The launcher comes before the auth manager here, the reverse of provideHomeViewModel.
     */
    public static ViewModel provideIdentifySensorViewModel(
        Application application, PendingRepository awareRepository,
        BarcodeScannerLauncher scannerLauncher, AuthManager authManager)
    {
        return new IdentifySensorViewModel(application, awareRepository, scannerLauncher, authManager);
    }

    /**
     * Returns an IdentifyStateViewModel.
     */
    public static ViewModel provideIdentifyStateViewModel(
        Application application, PendingRepository awareRepository)
    {
        return new IdentifyStateViewModel(application, awareRepository);
    }

    /**
     * The CachedState comes from whatever provider the caller wires in, and this method only
     * forwards it.
     */
    public static ViewModel provideCreateSolutionViewModel(
            Application application, PendingRepository awareRepository, CachedState cachedState,
            AuthManager authManager)
    {
        return new CreateSolutionViewModel(application, awareRepository, cachedState, authManager);
    }

    /**
     * Wraps the class-to-provider map in a ComponentViewModelFactory bound to the application,
     * which also backs the fallback for classes missing from the map.
     */
    static ViewModelProvider.Factory provideViewModelFactory(
            final Application application, final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators)
    {
        return new ComponentViewModelFactory(application, creators);
    }
}
