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
 * targetSource is final and never released; the other fields are null after onCleared(), so most public
 * methods then throw NullPointerException.
 */
public class AddTargetViewModel extends AndroidViewModel {
    private PendingRepository repository;
    private PendingTargetStore targetHolder;
    private AuthManager userRepository;
    private final SolutionViewModel targetSource;

    public AddTargetViewModel(Application application,
                              PendingRepository propertyRepository,
                              PendingTargetStore holder,
                              AuthManager userRepository,
                              SolutionViewModel targetSource) {
        super(application);

        this.repository = propertyRepository;
        this.targetHolder = holder;
        this.userRepository = userRepository;
        this.targetSource = targetSource;
    }

    public void setName(String string) {
        targetHolder.setTargetName(string);
    }

    /**
     * The type id must be numeric; emptyType's "-1" stores -1L.
     */
    public void setTargetTypeId(TypeData typeData) {
        targetHolder.setTargetTypeId(Long.parseLong(typeData.getId()));
    }

    /**
     * The holder is cleared before its reference is dropped, because the holder instance is passed
     * in from outside.
     */
    private void releaseResources() {
        this.repository = null;
        targetHolder.clear();
        targetHolder = null;

        userRepository = null;
    }

    /**
     * The target is taken from the holder's state at the moment the call runs.
     */
    private CompletableSource addTarget(AuthTokenManager tokenManager) {

        PendingTarget target = targetHolder.createTarget();


        return repository.createTarget(tokenManager.getToken(), target)
                .doOnError(throwable -> handleError(tokenManager, throwable))
                .ignoreElement();
    }

    /**
     * Only the cause is forwarded; a throwable without a cause hands null to handleAuthError.
     */
    private void handleError(AuthTokenManager sessionManager, Throwable throwable) throws AuthenticatorException, OperationCanceledException, IOException, InterruptedException {
        sessionManager.handleAuthError(throwable.getCause(), getApplication().getApplicationContext());
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        releaseResources();
    }

    public Completable submit() {
        return userRepository.observeAccount()
                .firstOrError()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMapCompletable(authTokenManager -> addTarget(authTokenManager))
                .retryWhen(AuthTokenManager::retryPolicy);
    }

    /**
     * Combines five sources; with no target type set the id prints as -1, e.g. "Target Type Id:
     * -1".
     */
    public Observable<String> buildSummary() {
        return Observable.combineLatest(
                loadTypeNames(),
                loadFirstType(),
                targetHolder.observeEquipmentCategories(),
                targetHolder.observeEquipmentItems(),
                targetHolder.observeState(),
                (solutionTypeName,
                 firstProperty,
                 category,
                 item,
                 state) -> {

                String name = state.getTargetName();
                Long typeId = state.getTargetTypeId() != null
                        ? state.getTargetTypeId() : -1L;



                return String.format("Solution: %s\nProperty: %s\n Eq Cat: %s\n Eq Item: %s\n Target Name: %s\n Target Type Id: %s",
                        solutionTypeName, firstProperty.getPropertyName(),
                        category.getName(), item.getName(),
                        name, typeId);
            });
    }

    public Observable<List<EquipmentCategoryData>> loadPropertyTypes() {
        return repository.getEquipmentCategories();
    }

    public Observable<List<EquipmentItemData>> loadCategories() {
        return repository.observeEvents()
                .map(EquipmentCategoryData::getItems);
    }

    /**
     * Takes the context as a parameter instead of using getApplication(), unlike handleError.
     */
    private CompletableSource loadTargetDetails(Context context, AuthTokenManager tokenManager) {
        return targetSource.refreshSolutionDetail(tokenManager.getToken())
                .doOnError(timber.log.Timber::e)
                .doOnError(
                    throwable -> tokenManager.handleAuthError(throwable.getCause(), context));
    }

    public Observable<PropertyData> loadFirstType() {
        return targetSource.observeSolutionInfo()
                .map(SolutionData::getProperty);
    }

    public Observable<String> loadTypeNames() {
        return targetSource.observeSolutionInfo()
                .map(SolutionData::getSolutionName);
    }

    public Observable<String> loadSelectedName() {
        return targetHolder.observeEquipmentItems().map(EquipmentItemData::getName);
    }

    public Observable<List<TypeData>> loadSolutionTypes() {
        return targetSource.observeTargetTypes();
    }

    /**
     * The token manager is fetched first, because the detail refresh needs its token.
     */
    public Completable submitTarget(Context context) {
        return userRepository.observeAccount()
                .firstOrError()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMapCompletable(authTokenManager -> loadTargetDetails(context, authTokenManager))
                .retryWhen(AuthTokenManager::retryPolicy);
    }

    /**
     * The category is stored even when it equals Defaults.emptyCategory; only the repository load is
     * skipped for it.
     */
    public Completable saveType(EquipmentCategoryData equipmentCategory) {
        targetHolder.setEquipmentCategory(equipmentCategory);

        return !equipmentCategory.equals(Defaults.emptyCategory)
                ? repository.pushEvent(equipmentCategory)
                : Completable.complete();
    }

    public void setCategory(EquipmentItemData category) {
        targetHolder.setEquipmentItem(category);
    }
}
