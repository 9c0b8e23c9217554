package com.welravia.aware.main.solution;

import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Application;

import androidx.lifecycle.a;

import com.welravia.aware.core.model.outbound.PendingSolution;

import app.core.AuthTokenManager;
import app.model.PropertyData;
import app.model.TypeData;
import app.helper.AuthManager;
import app.helper.CachedState;
import app.helper.PendingRepository;

import g.a.b;
import g.a.f_2;
import g.a.p;
import g.a.w;

import java.io.IOException;
import java.util.List;

public class CreateSolutionViewModel extends a {

    static final TypeData selectTypePlaceholder = new TypeData("Select Solution Type");
    /**
     * Both ids are "-1", which parses to -1L if a placeholder reaches Long.parseLong.
     */
    static final PropertyData emptyItem = new PropertyData("", "-1");
    static final TypeData emptyType = new TypeData("","-1", true);

    private PendingRepository repository;

    private CachedState solutionHolder;

    private AuthManager userRepository;

    public CreateSolutionViewModel(Application application,
                                   PendingRepository propertyRepository,
                                   CachedState holder,
                                   AuthManager userRepository) {
        super(application);

        this.repository = propertyRepository;
        this.solutionHolder = holder;
        this.userRepository = userRepository;
    }

    /**
     * The shared holder is reset before its reference is dropped; afterwards every public method
     * throws NullPointerException.
     */
    private void releaseResources() {
        solutionHolder.reset();

        solutionHolder = null;
        userRepository = null;
        repository = null;
    }

    private void handleError(AuthTokenManager tokenManager, Throwable throwable) throws AuthenticatorException, OperationCanceledException, IOException, InterruptedException {
        tokenManager.handleAuthError(throwable.getCause(), f().getApplicationContext());
    }

    private f_2 submitSolution(AuthTokenManager tokenManager, PendingSolution solution) {
        return repository.postSolution(tokenManager.getToken(), solution)
                .l(throwable -> handleError(tokenManager, throwable))
                .u();
    }

    /**
     * Uses getUserToken(), while postSolution uses getToken().
     */
    private f_2 cancelSolution(AuthTokenManager tokenManager) {
         return repository.cancelSolution(tokenManager.getUserToken());
    }

    /**
     * Ids must be numeric strings, or Long.parseLong throws NumberFormatException; the emptyItem
     * property yields propertyId -1.
     */
    private g.a.s buildPendingSolution() {
        return p.k(
                solutionHolder.observeProperty().k0(emptyItem),
                solutionHolder.observeSolutionType(),
                solutionHolder.observeDescription(),
                (item, solutionType, fill) -> {
                    PendingSolution pendingSolution = new PendingSolution();

                    pendingSolution.setPropertyId(Long.parseLong(item.getId()));
                    pendingSolution.setDescription(fill);
                    pendingSolution.setSolutionTypeId(Long.parseLong(solutionType.getId()));

                    return pendingSolution;
                }
        );
    }

    private f_2 submitSolutionFlow(w solutionSingle, AuthTokenManager tokenManager) {
        return solutionSingle.r((g.a.d0.h_2<PendingSolution, f_2>) solution -> submitSolution(tokenManager, solution));
    }
    /**
     * The token manager is fetched before the solution is posted, because the post needs its
     * token.
     */
    public b createSolution() {

        w solutionSingle = p.y(this::buildPendingSolution)
                .O();


        return userRepository.getTokenManager()
                .O()
                .D(g.a.i0.a.c())
                .r(authTokenManager -> submitSolutionFlow(solutionSingle, authTokenManager))
                .u(AuthTokenManager::handleFailure);

    }

    @Override
    protected void d() {
        super.d();

        releaseResources();
    }

    public p<List<PropertyData>> loadCategories() {
        return repository.getProperties();
    }

    public p<List<TypeData>> loadSolutionTypes() {
        return repository.getSolutionTypes();
    }

    /**
     * For property "Lobby" and type "Repair" the label is "Lobby Repair".
     */
    public p<String> selectedLabel() {
        return p.l(
                solutionHolder.observeProperty().k0(emptyItem),
                solutionHolder.observeSolutionType(),
                (item, solutionType) -> {
                    return String.format("%s %s", item.getName(), solutionType.getName());
                }
        );
    }

    public b cancelSolutionFlow() {
        return userRepository.getTokenManager()
                .O()
                .D(g.a.i0.a.c())
                .r(this::cancelSolution);
    }

    public void selectCategory(PropertyData selected) {
        solutionHolder.setProperty(selected);
    }

    public void setDescription(String description) {
        solutionHolder.setDescription(description);
    }

    public void selectSolutionType(TypeData selected) {
        solutionHolder.setSolutionType(selected);
    }
}
