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
    private BarcodeScannerLauncher sensorDiscovery;
    private AuthManager userRepository;

    public IdentifySensorViewModel(Application application,
                                   PendingRepository buildingRepository,
                                   BarcodeScannerLauncher launcher,
                                   AuthManager sessionRepository) {
        super(application);

        this.repository = buildingRepository;
        this.sensorDiscovery = launcher;
        this.userRepository = sessionRepository;
    }

    /**
     * Throws ClassCastException unless the object from getApplication() implements ComponentFactory. Arguments
     * go through positionally, so their order must match initialize's parameter list.
     */
    private void saveSolution(Long buildingId, Long target, Long typeId, String targetName, Long solutionId, Long solution) {
        ComponentFactory factory = (ComponentFactory) getApplication();

        factory.initialize(buildingId, target, typeId, targetName, solutionId, solution);
    }

    private void clearReferences() {
        this.repository = null;
        this.userRepository = null;
        this.sensorDiscovery = null;
    }

    /**
     * The typed name is saved, not a name from the response; by position the snapshot holds the
     * solution, property, target, customer and group ids.
     */
    private void saveFromItem(String name, DeviceSnapshot item) {
        saveSolution(item.getSolutionId(),
                item.getPropertyId(),
                item.getTargetId(),
                name,
                item.getCustomerId(),
                item.getGroupId());
    }

    /**
     * Only the cause is forwarded; a throwable without a cause hands null to handleAuthError.
     */
    private void handleError(AuthTokenManager sessionManager, Throwable throwable) throws AuthenticatorException, OperationCanceledException, IOException, InterruptedException {
        sessionManager.handleAuthError(throwable.getCause(), getApplication().getApplicationContext());
    }

    private SingleSource createSaveFlow(String name, AuthTokenManager tokenManager) {
        return repository.getDeviceDetails(tokenManager.getToken(), name)
                .firstOrError()
                .doOnSuccess(buildingDetailItem -> saveFromItem(name, buildingDetailItem))
                .doOnError(timber.log.Timber::e)
                .doOnError(throwable -> handleError(tokenManager, throwable));
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        clearReferences();

        timber.log.Timber.w("%s closed", getClass().getSimpleName());
    }

    public void startScan(Context context, boolean useUuid) {
        sensorDiscovery.startScannerActivity(context, useUuid);
    }
    /**
     * The token manager is obtained first, because the identify request needs its token.
     */
    public Completable identify(String targetName) {
        return userRepository.observeAccount()
                .firstOrError()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(authTokenManager -> createSaveFlow(targetName, authTokenManager))
                .ignoreElement()
                .retryWhen(AuthTokenManager::retryPolicy);
    }
}
