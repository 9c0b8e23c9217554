/*
 * Collects a property, a solution type and a description in a shared CachedState and submits them
 * as a new solution for the signed-in account. The select and set methods write into the holder,
 * and selectedLabel and buildPendingSolution read it back as combined streams. createSolution
 * turns the latest values into a PendingSolution and posts it with the account's token.
 * cancelSolutionFlow only asks the repository to sync solution statuses. After onCleared the
 * holder is reset and all three instance fields are null.
 */
package com.welravia.aware.main.solution;

import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.welravia.aware.core.model.outbound.PendingSolution;

import app.core.AuthTokenManager;
import app.model.PropertyData;
import app.model.TypeData;
import app.helper.AuthManager;
import app.helper.CachedState;
import app.helper.PendingRepository;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.IOException;
import java.util.List;

public class CreateSolutionViewModel extends AndroidViewModel {

    /**
     * These sentinel values are package-private so other classes in this package can reach them;
     * emptyProperty and emptyType both carry the id -1, which parses as a valid Long.
     */
    static final TypeData selectTypePlaceholder = new TypeData("Select Solution Type");
    static final PropertyData emptyProperty = new PropertyData("", "-1");
    static final TypeData emptyType = new TypeData("","-1", true);

    private PendingRepository repository;

    private CachedState solutionHolder;

    private AuthManager authManager;

    public CreateSolutionViewModel(Application application,
                                   PendingRepository repository,
                                   CachedState solutionHolder,
                                   AuthManager authManager) {
        super(application);

        this.repository = repository;
        this.solutionHolder = solutionHolder;
        this.authManager = authManager;
    }

    private void releaseResources() {
        // The holder is passed in from outside, so its state is reset before the reference is
        // dropped; resetting after the null assignment would throw NullPointerException.
        solutionHolder.reset();

        solutionHolder = null;
        authManager = null;
        repository = null;
    }

    private void handleError(AuthTokenManager tokenManager, Throwable throwable) throws AuthenticatorException, OperationCanceledException, IOException, InterruptedException {
        tokenManager.handleAuthError(throwable.getCause(), getApplication().getApplicationContext());
    }

    private CompletableSource submitSolution(AuthTokenManager tokenManager, PendingSolution solution) {
        // The error handler comes before ignoreElement, so it sees the request's own failure; the
        // result of the create call is discarded.
        return repository.createSolution(tokenManager.getToken(), solution)
                .doOnError(throwable -> handleError(tokenManager, throwable))
                .ignoreElement();
    }

    private CompletableSource refreshStatuses(AuthTokenManager tokenManager) {
         return repository.syncSolutionStatuses(tokenManager.getToken());
    }

    /**
     * Ids must be numeric strings, or Long.parseLong throws NumberFormatException; the emptyProperty
     * property yields propertyId -1.
     */
    private io.reactivex.ObservableSource buildPendingSolution() {
        // startWith fills the property slot at once, so only the type and the description must
        // have emitted before combineLatest produces a solution; until both have emitted it
        // produces nothing.
        return Observable.combineLatest(
                solutionHolder.observeProperty().startWith(emptyProperty),
                solutionHolder.observeSolutionType(),
                solutionHolder.observeDescription(),
                (property, solutionType, name) -> {
                    PendingSolution pendingSolution = new PendingSolution();

                    pendingSolution.setPropertyId(Long.parseLong(property.getPropertyId()));
                    pendingSolution.setSolutionName(name);
                    pendingSolution.setSolutionTypeId(Long.parseLong(solutionType.getId()));

                    return pendingSolution;
                }
        );
    }

    private CompletableSource submitSolutionFlow(Single solutionSingle, AuthTokenManager tokenManager) {
        // The raw Single is cast to a function over PendingSolution, which holds because
        // buildPendingSolution emits only PendingSolution objects.
        return solutionSingle.flatMapCompletable((io.reactivex.functions.Function<PendingSolution, CompletableSource>) solution -> submitSolution(tokenManager, solution));
    }
    public Completable createSolution() {

        // defer runs buildPendingSolution on each subscription, so the holder is read when the
        // chain runs or retries, not when createSolution is called; firstOrError takes one
        // snapshot of the selections.
        Single solutionSingle = Observable.defer(this::buildPendingSolution)
                .firstOrError();


        // A retry subscribes again to the account lookup and, through flatMapCompletable, to the
        // deferred solution, so a retried submit uses the selections current at that moment.
        return authManager.observeAccount()
                .firstOrError()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMapCompletable(authTokenManager -> submitSolutionFlow(solutionSingle, authTokenManager))
                .retryWhen(AuthTokenManager::retryPolicy);

    }

    @Override
    protected void onCleared() {
        super.onCleared();

        releaseResources();
    }

    public Observable<List<PropertyData>> loadProperties() {
        return repository.getProperties();
    }

    public Observable<List<TypeData>> loadSolutionTypes() {
        return repository.getSolutionTypes();
    }

    public Observable<String> selectedLabel() {
        // Emits the property name and the type name separated by a space; for example, property
        // Lab and type Flow give "Lab Flow". Nothing is emitted until a type has been chosen, and
        // until the holder emits a property the placeholder's name is used.
        return Observable.combineLatest(
                solutionHolder.observeProperty().startWith(emptyProperty),
                solutionHolder.observeSolutionType(),
                (property, solutionType) -> {
                    return String.format("%s %s", property.getPropertyName(), solutionType.getType());
                }
        );
    }

    public Completable cancelSolutionFlow() {
        // Unlike createSolution, this attaches no auth error handling and no retry, so a failed
        // status sync goes straight to the subscriber.
        return authManager.observeAccount()
                .firstOrError()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMapCompletable(this::refreshStatuses);
    }

    public void selectProperty(PropertyData selected) {
        solutionHolder.setProperty(selected);
    }

    public void setDescription(String description) {
        solutionHolder.setDescription(description);
    }

    public void selectSolutionType(TypeData selected) {
        solutionHolder.setSolutionType(selected);
    }
}
