package com.welravia.aware.main.home;

import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;

import app.core.AuthTokenManager;
import app.model.Size;
import app.model.SolutionBundle;
import app.model.SolutionData;
import app.model.TargetData;
import app.model.TargetGroupData;
import app.helper.AuthManager;
import app.helper.PendingRepository;
import app.di2.ComponentFactory;
import app.scanner.BarcodeScannerLauncher;

import io.reactivex.CompletableSource;
import io.reactivex.ObservableSource;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View model for the home screens. It holds the titles, the search query and the current screen,
 * and turns session state into group rows.
 */
public class HomeViewModel extends AndroidViewModel {

    private io.reactivex.subjects.BehaviorSubject<String> groupTitle, targetTitle, searchQuery;
    private io.reactivex.subjects.BehaviorSubject<Screen> screen;
    private PendingRepository repository;
    private final BarcodeScannerLauncher navigator;
    private final SolutionViewModel session;
    private AuthManager interactor;

    public HomeViewModel(Application app, PendingRepository repository, AuthManager interactor, BarcodeScannerLauncher navigator, SolutionViewModel session) {
        super(app);
        this.repository = repository;
        this.interactor = interactor;
        this.navigator = navigator;
        // The titles and the query start as empty strings. The screen holder is created without an
        // initial value.
        this.groupTitle = io.reactivex.subjects.BehaviorSubject.createDefault("");
        this.targetTitle = io.reactivex.subjects.BehaviorSubject.createDefault("");
        this.searchQuery = io.reactivex.subjects.BehaviorSubject.createDefault("");
        this.screen = io.reactivex.subjects.BehaviorSubject.create();
        this.session = session;
    }

    public void navigateTo(Fragment fragment) {
        navigator.startScannerFromFragment(fragment, true);
    }

    public io.reactivex.Completable joinGroupByCode(String uid) {
        return io.reactivex.Observable.defer(this::currentUserProfile)
                .firstOrError()
                .doOnSuccess(data -> sendMessage(uid, data))
                .ignoreElement();
    }

    public io.reactivex.Completable joinGroupById(long groupId) {
        return io.reactivex.Observable.defer(this::currentTargetProfile)
                .firstOrError()
                .doOnSuccess(data -> notifyTargetUpdate(groupId, data))
                .ignoreElement();
    }

    public io.reactivex.Completable saveAndJoin() {
        return interactor.observeAccount()
                .firstOrError()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnEvent((authTokenManager, throwable) -> onDataError(authTokenManager, throwable))
                .flatMapCompletable(authTokenManager -> joinGroup(authTokenManager))
                .retryWhen(AuthTokenManager::retryPolicy)
                .andThen(updateSelectedGroup());
    }

    /**
     * A target with no devices joins by its id, which Long.parseLong rejects if it is not numeric.
     * Otherwise the first device's value is used as the join code.
     */
    public io.reactivex.Completable joinGroup(TargetData data) {
        if (data.getDeviceList().isEmpty()) {
            return joinGroupById(Long.parseLong(data.getId()));
        } else {
            return joinGroupByCode(data.getDeviceList().get(0).getValue());
        }
    }

    public io.reactivex.Completable refreshGroups() {
        return interactor.observeAccount()
                .firstOrError()
                .flatMapCompletable(authTokenManager -> updateGroups(authTokenManager));
    }

    public io.reactivex.Completable removeTargetFromGroup() {
        return interactor.observeAccount()
                .firstOrError()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMapCompletable(authTokenManager -> removeTarget(authTokenManager))
                .retryWhen(AuthTokenManager::retryPolicy);
    }

    public io.reactivex.Completable leaveGroupOnServer() {
        return interactor.observeAccount()
                .firstOrError()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMapCompletable(authTokenManager -> leaveGroup(authTokenManager))
                .retryWhen(AuthTokenManager::retryPolicy);
    }

    public io.reactivex.Observable<List<SolutionData>> observeGroups() {
        return repository.combineSolutions();
    }

    public io.reactivex.Observable<SolutionBundle> observeTargets() {
        return session.observeSolutionDetail();
    }

    public io.reactivex.Observable<String> observeSearchQuery() {
        return searchQuery.hide();
    }

    public io.reactivex.Observable<String> observeTargetName() {
        return targetTitle.hide();
    }

    public io.reactivex.Observable<String> observeGroupTitle() {
        return groupTitle.hide();
    }

    public io.reactivex.Observable<Screen> observeScreen() {
        return screen.hide();
    }

    public void setTargetName(String name) {
        this.targetTitle.onNext(name);
    }

    public void setGroupName(String name) {
        this.groupTitle.onNext(name);
    }

    public void setSearchQuery(String query) {
        this.searchQuery.onNext(query);
    }

    public io.reactivex.Observable<SolutionData> getProfileState() {
        return session.observeSolutionInfo();
    }

    public io.reactivex.Observable<List<TargetGroupData>> observeRows() {
        // States without target groups are skipped, so buildTargetRows always gets a non-null
        // group list.
        return session.observeState()
                .filter(state -> state.getTargetGroups() != null)
                .flatMap(state -> buildTargetRows(state));
    }

    public void setSelectedGroupId(Long groupId) {
        session.setTargetGroupId(groupId);
    }

    public void setCurrentTargetId(Long solutionId) {
        session.setSolutionId(solutionId);
    }

    /**
     * HOME clears both the group and the target selection, GROUP_VIEW clears only the group, and
     * TARGET_VIEW keeps both. The selection is cleared before the new screen is published, so
     * observers already see the cleared ids.
     */
    public void setScreen(Screen screen) {

        switch (screen) {
            case HOME: {
                setSelectedGroupId(null);
                setCurrentTargetId(null);
                break;
            }
            case GROUP_VIEW: {
                setSelectedGroupId(null);
                break;
            }
            default:
                break;
        }

        this.screen.onNext(screen);
    }

    private CompletableSource joinGroup(AuthTokenManager manager) {
        return session.refreshSolutionDetail(manager.getToken())
                .doOnError(timber.log.Timber::e)
                .doOnError(throwable -> onRemoveError(manager, throwable));
    }

    private void onDataError(AuthTokenManager manager, Throwable throwable) {
        repository.refresh();
    }

    /**
     * Only the cause is handed to the token manager, and it is null when the throwable has no
     * cause.
     */
    private void onRemoveError(AuthTokenManager manager, Throwable throwable) throws AuthenticatorException, OperationCanceledException, IOException, InterruptedException {
        manager.handleAuthError(throwable.getCause(), getApplication().getApplicationContext());
    }

    /**
     * Here the code is passed and targetId stays null. Both ids come from the profile and must
     * parse as longs.
     */
    private void sendMessage(String uid, final SolutionData data) {
        updateGroupState(
                Long.parseLong(data.getId()),
                Long.parseLong(data.getProperty().getPropertyId()),
                null,
                uid,
                null,
                null
        );
    }

    private ObservableSource<SolutionData> currentTargetProfile() {
        return session.observeSolutionInfo();
    }

    private ObservableSource<SolutionData> currentUserProfile() {
        return session.observeSolutionInfo();
    }

    private CompletableSource updateGroups(AuthTokenManager manager) {
        return repository.syncSolutions(manager.getAccount());
    }

    /**
     * The joined id goes into the targetId slot of the session update, while code and group stay
     * null.
     */
    private void notifyTargetUpdate(long targetId, final SolutionData result) {
        updateGroupState(
                Long.parseLong(result.getId()),
                Long.parseLong(result.getProperty().getPropertyId()),
                targetId,
                null,
                null,
                null
        );
    }

    private io.reactivex.Completable updateSelectedGroup() {
        return interactor.observeAccount()
                .firstOrError()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMapCompletable(authTokenManager -> saveTargetSelection(authTokenManager))
                .retryWhen(AuthTokenManager::retryPolicy);
    }

    private CompletableSource saveTargetSelection(AuthTokenManager manager) {
        // Requires the profile state to already hold a value, whose property value is stored with
        // the account.
        SolutionData account = getProfileState().blockingFirst();
        return repository.syncEquipment(manager.getAccount(), account.getProperty().getPropertyId())
                .doOnError(timber.log.Timber::e)
                .doOnError(throwable -> onSaveError(manager, throwable));
    }

    private void onSaveError(AuthTokenManager manager, Throwable throwable) throws AuthenticatorException, OperationCanceledException, IOException, InterruptedException {
        manager.handleAuthError(throwable.getCause(), getApplication().getApplicationContext());
    }

    private CompletableSource removeTarget(final AuthTokenManager manager) {
        return repository.syncSolutionStatuses(manager.getToken())
                .doOnError(timber.log.Timber::e)
                .doOnError(throwable -> onRemoveTargetError(manager, throwable));
    }

    private void onRemoveTargetError(AuthTokenManager manager, Throwable throwable) throws AuthenticatorException, OperationCanceledException, IOException, InterruptedException {
        manager.handleAuthError(throwable.getCause(), getApplication().getApplicationContext());
    }

    private CompletableSource leaveGroup(final AuthTokenManager manager) {
        return session.refreshTargetGroups(manager.getToken())
                .doOnError(timber.log.Timber::e)
                .doOnError(throwable -> onLeaveError(manager, throwable));
    }

    private void onLeaveError(AuthTokenManager manager, Throwable throwable) throws AuthenticatorException, OperationCanceledException, IOException, InterruptedException {
        manager.handleAuthError(throwable.getCause(), getApplication().getApplicationContext());
    }

    // Hands the current selection over to the application before the action runs.
    private void updateGroupState(Long solutionId, Long propertyId, Long targetId, String code, Long secondaryId, Long groupId) {
        ((ComponentFactory) getApplication()).initialize(solutionId, propertyId, targetId, code, secondaryId, groupId);
    }

    /**
     * Requires a current profile with a numeric id and property value. The selected group id may
     * be null and is passed on as is. The application must implement ComponentFactory, or the cast
     * in updateGroupState fails.
     */
    public void runSynced(Runnable runnable) {
        final Long groupId = session.getTargetGroupId();
        final SolutionData results = getProfileState().blockingFirst();
        updateGroupState(
                Long.parseLong(results.getId()),
                Long.parseLong(results.getProperty().getPropertyId()),
                null,
                null,
                null,
                groupId
        );
        runnable.run();
    }

    public void continueWith(Runnable runnable) {
        runSynced(runnable);
    }

    /**
     * Runs the same steps as runSynced.
     */
    public void refreshAndRun(Runnable runnable) {
        final Long groupId = session.getTargetGroupId();
        final SolutionData results = getProfileState().blockingFirst();
        updateGroupState(
                Long.parseLong(results.getId()),
                Long.parseLong(results.getProperty().getPropertyId()),
                null,
                null,
                null,
                groupId
        );
        runnable.run();
    }

    /**
     * Called from onCleared. After it runs, the setters and observe methods for titles, query and
     * screen throw NullPointerException.
     */
    private void releaseResources() {
        repository = null;
        interactor = null;
        groupTitle.onComplete();
        searchQuery.onComplete();
        targetTitle.onComplete();
        screen.onComplete();
        groupTitle = null;
        searchQuery = null;
        targetTitle = null;
        screen = null;
    }

    /**
     * Builds one row per target group, holding its status size and target count.
     */
    private io.reactivex.Observable<List<TargetGroupData>> buildTargetRows(SolutionViewModel.State state) {
        final Long solutionId = session.getSolutionId();
        final List<TargetGroupData> groupData = state.getTargetGroups();
        final SolutionBundle bundle = state.getSolutionDetail();
        // A missing bundle or target list is treated as empty, so every count is zero.
        final List<TargetData> allData = bundle == null || bundle.getTargetData() == null ? Collections.<TargetData>emptyList() : bundle.getTargetData();

        SolutionData profile = null;
        if (solutionId != null) {
            profile = session.observeSolutionInfo().blockingFirst();
        }

        // Targets are counted per parent group; those without a parent are counted separately.
        final Map<Long, Integer> targetCountMap = new HashMap<>();
        int unassignedCount = 0;

        // For example, parents 5, 5, null and 7 give {5=2, 7=1} and an unassignedCount of 1.
        for (TargetData data : allData) {
            if (data.getGroupId() == null) {
                unassignedCount++;
                continue;
            }
            if (targetCountMap.containsKey(data.getGroupId())) {
                targetCountMap.put(data.getGroupId(), targetCountMap.get(data.getGroupId()) + 1);
            } else {
                targetCountMap.put(data.getGroupId(), 1);
            }
        }

        final SolutionData profileData = profile;
        // Lambdas may capture only effectively final locals, hence these copies.
        final int unassignedCountCopy = unassignedCount;

        return io.reactivex.Observable.fromIterable(groupData)
                .map(data -> {

                    Long groupId = data.getId();
                    int count = unassignedCountCopy;

                    // With no solution or no status at all, every row gets zero width, height and count.
                    if (profileData == null || profileData.getStatus() == null) {
                        return new TargetGroupData(groupId, data.getActive(), data.getName(), data.getCustomerId(), 0, 0, 0);
                    }

                    Size status;

                    // The row with a null id stands for ungrouped targets and keeps the unassigned
                    // count. Grouped rows start at 0 and take their count from the map.
                    if (groupId == null) {
                        status = profileData.getStatus().getUngroupedStatus();
                    } else {
                        status = profileData.getStatus().getGroupStatus().get(groupId);
                        count = 0;
                    }

                    if (groupId != null && targetCountMap.containsKey(groupId)) {
                        count = targetCountMap.get(groupId);
                    }

                    // A group missing from the status map gets a zero size.
                    if (status == null) {
                        status = new Size(groupId, 0, 0);
                    }

                    return new TargetGroupData(
                            groupId,
                            data.getActive(),
                            data.getName(),
                            data.getCustomerId(),
                            status.getTotalCount(),
                            status.getCompletedCount(),
                            count
                    );
                })
                .toList()
                .toObservable();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        releaseResources();
    }

    public enum Screen {
        HOME,
        GROUP_VIEW,
        TARGET_VIEW
    }


}
