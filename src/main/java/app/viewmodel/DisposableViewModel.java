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
    private final PendingDeviceStore deviceStore;
    private final PendingTargetStore targetStore;
    private final CompositeDisposable disposables;

    /**
     * Only the device and target stores are kept; the other arguments are not stored.
     */
    public DisposableViewModel(android.app.Application application, PendingRepository repository,
            PendingDeviceStore deviceStore, PendingTargetStore targetStore,
            BarcodeScannerLauncher scannerLauncher, AuthManager authManager, SolutionViewModel solutionViewModel) {
        super(application);
        this.deviceStore = deviceStore;
        this.targetStore = targetStore;
        disposables = new CompositeDisposable();
    }

    /**
     * Called only from onCleared. It releases both stores first, then the disposables.
     */
    private void releaseResources() {
        deviceStore.clearAll();
        targetStore.clear();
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
