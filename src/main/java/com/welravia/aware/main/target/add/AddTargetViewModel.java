/*
 * Gathers the inputs for a new target under the current solution, shows a summary of them, and
 * submits the target for the signed-in account. The setters write the name, the type id and the
 * equipment choices into the PendingTargetStore. The solution name, the property and the target
 * types are read from the shared SolutionViewModel. submit builds a PendingTarget from the store
 * and posts it with the account's token on the io scheduler, retrying as
 * AuthTokenManager.retryPolicy allows. Choosing an equipment category also pushes it to the
 * repository, whose event stream supplies the item list.
 */
package com.welravia.aware.main.target.add;

import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import com.welravia.aware.core.model.outbound.PendingTarget;
import com.welravia.aware.main.home.SolutionViewModel;

import app.core.AuthTokenManager;
import app.model.Defaults;
import app.model.EquipmentCategoryData;
import app.model.EquipmentItemData;
import app.model.PropertyData;
import app.model.SolutionData;
import app.model.TypeData;
import app.helper.AuthManager;
import app.helper.PendingRepository;
import app.helper.PendingTargetStore;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;

/**
 * solutionModel is final and never released; the other fields are null after onCleared(), so most public
 * methods then throw NullPointerException.
 */
public class AddTargetViewModel extends AndroidViewModel {
    private PendingRepository repository;
    private PendingTargetStore targetStore;
    private AuthManager authManager;
    private final SolutionViewModel solutionModel;

    public AddTargetViewModel(Application application,
                              PendingRepository repository,
                              PendingTargetStore targetStore,
                              AuthManager authManager,
                              SolutionViewModel solutionModel) {
        super(application);

        this.repository = repository;
        this.targetStore = targetStore;
        this.authManager = authManager;
        this.solutionModel = solutionModel;
    }

    public void setName(String name) {
        targetStore.setTargetName(name);
    }

    public void setTargetTypeId(TypeData typeData) {
        // The type's id must be a numeric string, or Long.parseLong throws NumberFormatException;
        // an id of -1 is stored as -1.
        targetStore.setTargetTypeId(Long.parseLong(typeData.getId()));
    }

    /**
     * The store is cleared before its reference is dropped, because the store instance is passed
     * in from outside.
     */
    private void releaseResources() {
        this.repository = null;
        targetStore.clear();
        targetStore = null;

        authManager = null;
    }

    /**
     * The target is taken from the store's state at the moment the call runs.
     */
    private CompletableSource addTarget(AuthTokenManager tokenManager) {

        // This runs inside flatMapCompletable, so every retry builds a fresh target from the store
        // instead of reusing the first one.
        PendingTarget target = targetStore.createTarget();


        // The error handler comes before ignoreElement, so it sees the request's own failure; only
        // its cause reaches handleAuthError.
        return repository.createTarget(tokenManager.getToken(), target)
                .doOnError(throwable -> handleError(tokenManager, throwable))
                .ignoreElement();
    }

    private void handleError(AuthTokenManager sessionManager, Throwable throwable) throws AuthenticatorException, OperationCanceledException, IOException, InterruptedException {
        sessionManager.handleAuthError(throwable.getCause(), getApplication().getApplicationContext());
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        releaseResources();
    }

    public Completable submit() {
        return authManager.observeAccount()
                .firstOrError()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMapCompletable(authTokenManager -> addTarget(authTokenManager))
                .retryWhen(AuthTokenManager::retryPolicy);
    }

    public Observable<String> buildSummary() {
        // combineLatest emits only after all five streams have emitted at least once, and then
        // again on any change. A missing target type id shows as -1; for example, a name of Pump
        // with no type gives "Target Type Id: -1".
        return Observable.combineLatest(
                loadSolutionName(),
                loadProperty(),
                targetStore.observeEquipmentCategories(),
                targetStore.observeEquipmentItems(),
                targetStore.observeState(),
                (solutionName,
                 property,
                 category,
                 item,
                 state) -> {

                String name = state.getTargetName();
                Long typeId = state.getTargetTypeId() != null
                        ? state.getTargetTypeId() : -1L;



                return String.format("Solution: %s\nProperty: %s\n Eq Cat: %s\n Eq Item: %s\n Target Name: %s\n Target Type Id: %s",
                        solutionName, property.getPropertyName(),
                        category.getName(), item.getName(),
                        name, typeId);
            });
    }

    public Observable<List<EquipmentCategoryData>> loadEquipmentCategories() {
        return repository.getEquipmentCategories();
    }

    public Observable<List<EquipmentItemData>> loadEquipmentItems() {
        // Maps each category on the repository's event stream to its items; setEquipmentCategory
        // is the method in this class that pushes categories to that repository.
        return repository.observeEvents()
                .map(EquipmentCategoryData::getItems);
    }

    /**
     * Takes the context as a parameter instead of using getApplication(), unlike handleError.
     */
    private CompletableSource refreshSolutionDetail(Context context, AuthTokenManager tokenManager) {
        // Errors are logged first and then passed to the token manager along with the caller's
        // context; only the throwable's cause is handed on.
        return solutionModel.refreshSolutionDetail(tokenManager.getToken())
                .doOnError(timber.log.Timber::e)
                .doOnError(
                    throwable -> tokenManager.handleAuthError(throwable.getCause(), context));
    }

    public Observable<PropertyData> loadProperty() {
        // loadProperty and loadSolutionName both derive from the same solution info stream, so
        // each emits whenever that info changes.
        return solutionModel.observeSolutionInfo()
                .map(SolutionData::getProperty);
    }

    public Observable<String> loadSolutionName() {
        return solutionModel.observeSolutionInfo()
                .map(SolutionData::getSolutionName);
    }

    public Observable<String> loadSelectedName() {
        return targetStore.observeEquipmentItems().map(EquipmentItemData::getName);
    }

    public Observable<List<TypeData>> loadTargetTypes() {
        return solutionModel.observeTargetTypes();
    }

    public Completable refreshSolutionDetail(Context context) {
        // As in submit, each retry subscribes again to the account and calls the solution model's
        // refresh again with a freshly read token.
        return authManager.observeAccount()
                .firstOrError()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMapCompletable(authTokenManager -> refreshSolutionDetail(context, authTokenManager))
                .retryWhen(AuthTokenManager::retryPolicy);
    }

    /**
     * The category is stored even when it equals Defaults.emptyCategory; only the repository load is
     * skipped for it.
     */
    public Completable setEquipmentCategory(EquipmentCategoryData equipmentCategory) {
        targetStore.setEquipmentCategory(equipmentCategory);

        return !equipmentCategory.equals(Defaults.emptyCategory)
                ? repository.pushEvent(equipmentCategory)
                : Completable.complete();
    }

    public void setEquipmentItem(EquipmentItemData equipmentItem) {
        targetStore.setEquipmentItem(equipmentItem);
    }
}
