/*
 * Looks up a sensor by an id that is typed in or scanned, using the signed-in account, and on
 * success rebuilds the app's selection component from the returned device snapshot. identify takes
 * the first account and runs on the io scheduler. It then fetches the device details with that
 * account's token and passes the snapshot to syncSensorSelection before it completes. startScan
 * hands scan requests straight to the launcher. Errors are logged and passed to the token manager,
 * and the whole chain is subscribed again as AuthTokenManager.retryPolicy allows.
 */
package com.welravia.aware.main.identify;

import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import app.core.AuthTokenManager;
import app.model.DeviceSnapshot;
import app.helper.AuthManager;
import app.helper.PendingRepository;
import app.di2.ComponentFactory;
import app.scanner.BarcodeScannerLauncher;

import io.reactivex.Completable;
import io.reactivex.SingleSource;

import java.io.IOException;

/**
 * After onCleared() runs, every field is null, so any later identify or startScan call throws
 * NullPointerException.
 */
public class IdentifySensorViewModel extends AndroidViewModel {
    private PendingRepository repository;
    private BarcodeScannerLauncher scannerLauncher;
    private AuthManager authManager;

    public IdentifySensorViewModel(Application application,
                                   PendingRepository repository,
                                   BarcodeScannerLauncher scannerLauncher,
                                   AuthManager authManager) {
        super(application);

        this.repository = repository;
        this.scannerLauncher = scannerLauncher;
        this.authManager = authManager;
    }

    /**
     * Throws ClassCastException unless the object from getApplication() implements ComponentFactory. Arguments
     * go through positionally, so their order must match initialize's parameter list.
     */
    private void syncSelection(Long solutionId, Long propertyId, Long targetId, String deviceId, Long customerId, Long groupId) {
        ComponentFactory factory = (ComponentFactory) getApplication();

        factory.initialize(solutionId, propertyId, targetId, deviceId, customerId, groupId);
    }

    private void clearReferences() {
        this.repository = null;
        this.authManager = null;
        this.scannerLauncher = null;
    }

    /**
     * The typed sensor id is passed on, not one from the response; by position the snapshot holds the
     * solution, property, target, customer and group ids.
     */
    private void syncSensorSelection(String sensorId, DeviceSnapshot item) {
        syncSelection(item.getSolutionId(),
                item.getPropertyId(),
                item.getTargetId(),
                sensorId,
                item.getCustomerId(),
                item.getGroupId());
    }

    private void handleError(AuthTokenManager sessionManager, Throwable throwable) throws AuthenticatorException, OperationCanceledException, IOException, InterruptedException {
        // Only the throwable's cause is passed on, so an error that has no cause hands null to
        // handleAuthError.
        sessionManager.handleAuthError(throwable.getCause(), getApplication().getApplicationContext());
    }

    /**
     * Only the first emission is used, and an empty stream fails with NoSuchElementException. The
     * selection is synced inside doOnSuccess, so it is in place before identify completes. Errors
     * are logged before the token manager sees them.
     */
    private SingleSource loadSensor(String sensorId, AuthTokenManager tokenManager) {
        return repository.getDeviceDetails(tokenManager.getToken(), sensorId)
                .firstOrError()
                .doOnSuccess(snapshot -> syncSensorSelection(sensorId, snapshot))
                .doOnError(timber.log.Timber::e)
                .doOnError(throwable -> handleError(tokenManager, throwable));
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        clearReferences();

        timber.log.Timber.w("%s closed", getClass().getSimpleName());
    }

    public void startScan(Context context, boolean flash) {
        scannerLauncher.startScannerActivity(context, flash);
    }
    /**
     * Each retry subscribes again from observeAccount, so the account, the token and the device
     * lookup are all fetched anew. ignoreElement drops the snapshot, leaving callers only
     * completion or an error.
     */
    public Completable identify(String sensorId) {
        return authManager.observeAccount()
                .firstOrError()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(authTokenManager -> loadSensor(sensorId, authTokenManager))
                .ignoreElement()
                .retryWhen(AuthTokenManager::retryPolicy);
    }
}
