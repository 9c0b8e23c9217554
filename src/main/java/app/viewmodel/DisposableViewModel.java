package app.viewmodel;

import app.helper.AuthManager;
import app.helper.PendingDeviceStore;
import app.helper.PendingRepository;
import app.helper.PendingTargetStore;
import app.scanner.BarcodeScannerLauncher;

import com.welravia.aware.main.home.SolutionViewModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * View model that releases its stores and disposables when it is cleared.
 */
public class DisposableViewModel extends androidx.lifecycle.AndroidViewModel {
    private final PendingDeviceStore sessionRepository;
    private final PendingTargetStore buildingRepository;
    private final CompositeDisposable disposables;

    /**
     * Only the session and building stores are kept; the other arguments are not stored.
     */
    public DisposableViewModel(android.app.Application application, PendingRepository appStateRepository,
            PendingDeviceStore sessionRepository, PendingTargetStore buildingRepository,
            BarcodeScannerLauncher scannerLauncher, AuthManager settingsRepository, SolutionViewModel homeController) {
        super(application);
        this.sessionRepository = sessionRepository;
        this.buildingRepository = buildingRepository;
        disposables = new CompositeDisposable();
    }

    /**
     * Called only from onCleared. It releases both stores first, then the disposables.
     */
    private void releaseResources() {
        sessionRepository.clearAll();
        buildingRepository.clear();
        disposables.clear();
    }

    @Override
    protected void onCleared() {
        // The framework calls onCleared once, when the owner is finished for good. Resources are
        // released after the superclass runs.
        super.onCleared();
        releaseResources();
    }
}
