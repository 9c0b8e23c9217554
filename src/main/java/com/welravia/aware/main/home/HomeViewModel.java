/*
 * Holds the home screens' text queries and current screen, and wraps account-based refreshes of
 * solutions, statuses, target groups and equipment as Completables. Each refresh takes the first
 * account from authManager, calls the session or repository with its token or account, logs any
 * error and hands its cause to handleAuthError, then retries under AuthTokenManager.retryPolicy.
 * The selection methods and runSynced read the current solution from the session and pass its ids
 * to the application through syncSelection. observeGroupRows joins session state with the selected
 * solution's status to build one row per target group. onCleared completes and drops every
 * subject.
 */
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
 * View model for the home screens. It holds the search queries and the current screen,
 * and turns session state into group rows.
 */
public class HomeViewModel extends AndroidViewModel {

    /**
     * Each query subject replays its latest value to new subscribers, so a screen that subscribes
     * late still sees the current query.
     */
    private io.reactivex.subjects.BehaviorSubject<String> targetQuery, groupQuery, searchQuery;
    /**
     * With no default value, observeScreen emits nothing until setScreen is first called.
     */
    private io.reactivex.subjects.BehaviorSubject<Screen> screen;
    private PendingRepository repository;
    private final BarcodeScannerLauncher scannerLauncher;
    /**
     * Source of the selected solution, group id, state and detail. The selection setters below
     * write through to it.
     */
    private final SolutionViewModel session;
    private AuthManager authManager;

    public HomeViewModel(Application app, PendingRepository repository, AuthManager authManager, BarcodeScannerLauncher scannerLauncher, SolutionViewModel session) {
        super(app);
        this.repository = repository;
        this.authManager = authManager;
        this.scannerLauncher = scannerLauncher;
        // The queries start as empty strings. The screen holder is created without an
        // initial value.
        this.targetQuery = io.reactivex.subjects.BehaviorSubject.createDefault("");
        this.groupQuery = io.reactivex.subjects.BehaviorSubject.createDefault("");
        this.searchQuery = io.reactivex.subjects.BehaviorSubject.createDefault("");
        this.screen = io.reactivex.subjects.BehaviorSubject.create();
        this.session = session;
    }

    public void scanBarcode(Fragment fragment) {
        scannerLauncher.startScannerFromFragment(fragment, true);
    }

    /**
     * defer makes currentSolution run only at subscription. firstOrError takes the solution info
     * emitted first and fails if the source completes empty. A NumberFormatException from
     * syncDeviceSelection surfaces as this Completable's error.
     */
    public io.reactivex.Completable selectTargetByDeviceId(String deviceId) {
        return io.reactivex.Observable.defer(this::currentSolution)
                .firstOrError()
                .doOnSuccess(data -> syncDeviceSelection(deviceId, data))
                .ignoreElement();
    }

    /**
     * Works like selectTargetByDeviceId, but puts the numeric target id into the selection instead
     * of a device id.
     */
    public io.reactivex.Completable selectTargetById(long targetId) {
        return io.reactivex.Observable.defer(this::currentSolution)
                .firstOrError()
                .doOnSuccess(data -> syncTargetSelection(targetId, data))
                .ignoreElement();
    }

    /**
     * retryWhen resubscribes to the whole chain above it, so a retry fetches the account again and
     * calls repository.refresh again. doOnEvent also runs that refresh when the account lookup
     * fails. syncEquipment starts only after the detail refresh completes, so a final failure
     * skips it.
     */
    public io.reactivex.Completable refreshSolution() {
        return authManager.observeAccount()
                .firstOrError()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnEvent((authTokenManager, throwable) -> clearStoredSolutions(authTokenManager, throwable))
                .flatMapCompletable(authTokenManager -> refreshSolutionDetail(authTokenManager))
                .retryWhen(AuthTokenManager::retryPolicy)
                .andThen(syncEquipment());
    }

    /**
     * A target with no devices is selected by its id, which Long.parseLong rejects if it is not numeric.
     * Otherwise it is selected by the first device's value, its device id.
     */
    public io.reactivex.Completable selectTarget(TargetData data) {
        if (data.getDeviceList().isEmpty()) {
            // The id is parsed as soon as selectTarget is called, not on subscription, so a
            // non-numeric id throws here instead of arriving as a Completable error.
            return selectTargetById(Long.parseLong(data.getId()));
        } else {
            return selectTargetByDeviceId(data.getDeviceList().get(0).getValue());
        }
    }

    /**
     * Unlike the refresh methods, this sets no scheduler and applies no retry policy.
     */
    public io.reactivex.Completable syncSolutions() {
        return authManager.observeAccount()
                .firstOrError()
                .flatMapCompletable(authTokenManager -> syncSolutions(authTokenManager));
    }

    public io.reactivex.Completable refreshStatuses() {
        return authManager.observeAccount()
                .firstOrError()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMapCompletable(authTokenManager -> loadStatuses(authTokenManager))
                .retryWhen(AuthTokenManager::retryPolicy);
    }

    public io.reactivex.Completable refreshTargetGroups() {
        return authManager.observeAccount()
                .firstOrError()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMapCompletable(authTokenManager -> refreshTargetGroups(authTokenManager))
                .retryWhen(AuthTokenManager::retryPolicy);
    }

    public io.reactivex.Observable<List<SolutionData>> observeSolutions() {
        return repository.combineSolutions();
    }

    public io.reactivex.Observable<SolutionBundle> observeTargets() {
        return session.observeSolutionDetail();
    }

    /**
     * hide() returns a view that cannot be cast back to the subject, so values can only come in
     * through the setters.
     */
    public io.reactivex.Observable<String> observeSearchQuery() {
        return searchQuery.hide();
    }

    public io.reactivex.Observable<String> observeGroupQuery() {
        return groupQuery.hide();
    }

    public io.reactivex.Observable<String> observeTargetQuery() {
        return targetQuery.hide();
    }

    public io.reactivex.Observable<Screen> observeScreen() {
        return screen.hide();
    }

    public void setGroupQuery(String query) {
        this.groupQuery.onNext(query);
    }

    public void setTargetQuery(String query) {
        this.targetQuery.onNext(query);
    }

    public void setSearchQuery(String query) {
        this.searchQuery.onNext(query);
    }

    public io.reactivex.Observable<SolutionData> getSelectedSolution() {
        return session.observeSolutionInfo();
    }

    public io.reactivex.Observable<List<TargetGroupData>> observeGroupRows() {
        // States without target groups are skipped, so buildGroupRows always gets a non-null
        // group list.
        return session.observeState()
                .filter(state -> state.getTargetGroups() != null)
                .flatMap(state -> buildGroupRows(state));
    }

    public void setSelectedGroupId(Long groupId) {
        session.setTargetGroupId(groupId);
    }

    public void setSelectedSolutionId(Long solutionId) {
        session.setSolutionId(solutionId);
    }

    /**
     * HOME clears both the group and the solution selection, GROUP_VIEW clears only the group, and
     * TARGET_VIEW keeps both. The session is updated before the screen is emitted, so screen
     * observers already see the cleared selection.
     */
    public void setScreen(Screen screen) {

        switch (screen) {
            case HOME: {
                setSelectedGroupId(null);
                setSelectedSolutionId(null);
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

    /**
     * Both doOnError handlers run before the error reaches retryWhen in the public method, and the
     * error still propagates.
     */
    private CompletableSource refreshSolutionDetail(AuthTokenManager manager) {
        return session.refreshSolutionDetail(manager.getToken())
                .doOnError(timber.log.Timber::e)
                .doOnError(throwable -> onSolutionDetailError(manager, throwable));
    }

    /**
     * Both arguments are ignored. Through doOnEvent this runs on success and on error alike.
     */
    private void clearStoredSolutions(AuthTokenManager manager, Throwable throwable) {
        repository.refresh();
    }

    private void onSolutionDetailError(AuthTokenManager manager, Throwable throwable) throws AuthenticatorException, OperationCanceledException, IOException, InterruptedException {
        // The throwable's cause is passed, not the throwable itself; a throwable without a cause
        // passes null.
        manager.handleAuthError(throwable.getCause(), getApplication().getApplicationContext());
    }

    /**
     * Here the device id is passed and targetId stays null. Both ids come from the solution and must
     * parse as longs.
     */
    private void syncDeviceSelection(String deviceId, final SolutionData data) {
        syncSelection(
                Long.parseLong(data.getId()),
                Long.parseLong(data.getProperty().getPropertyId()),
                null,
                deviceId,
                null,
                null
        );
    }

    /**
     * Used by the defer calls, so the session is read again on each subscription.
     */
    private ObservableSource<SolutionData> currentSolution() {
        return session.observeSolutionInfo();
    }

    private CompletableSource syncSolutions(AuthTokenManager manager) {
        return repository.syncSolutions(manager.getAccount());
    }

    /**
     * The target id goes into the targetId slot of the selection, while device id and group stay
     * null.
     */
    private void syncTargetSelection(long targetId, final SolutionData result) {
        syncSelection(
                Long.parseLong(result.getId()),
                Long.parseLong(result.getProperty().getPropertyId()),
                targetId,
                null,
                null,
                null
        );
    }

    /**
     * Runs as the tail of refreshSolution, with its own account lookup and retry policy.
     */
    private io.reactivex.Completable syncEquipment() {
        return authManager.observeAccount()
                .firstOrError()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMapCompletable(authTokenManager -> requestEquipmentSync(authTokenManager))
                .retryWhen(AuthTokenManager::retryPolicy);
    }

    private CompletableSource requestEquipmentSync(AuthTokenManager manager) {
        // Requires the selected solution to already hold a value, whose property value is stored with
        // the account.
        SolutionData solution = getSelectedSolution().blockingFirst();
        // The property id is passed as the raw string, without the Long parsing that syncSelection
        // needs.
        return repository.syncEquipment(manager.getAccount(), solution.getProperty().getPropertyId())
                .doOnError(timber.log.Timber::e)
                .doOnError(throwable -> onEquipmentSyncError(manager, throwable));
    }

    private void onEquipmentSyncError(AuthTokenManager manager, Throwable throwable) throws AuthenticatorException, OperationCanceledException, IOException, InterruptedException {
        manager.handleAuthError(throwable.getCause(), getApplication().getApplicationContext());
    }

    /**
     * Same error path as refreshSolutionDetail, but the call goes to the repository's status sync.
     */
    private CompletableSource loadStatuses(final AuthTokenManager manager) {
        return repository.syncSolutionStatuses(manager.getToken())
                .doOnError(timber.log.Timber::e)
                .doOnError(throwable -> onStatusesError(manager, throwable));
    }

    private void onStatusesError(AuthTokenManager manager, Throwable throwable) throws AuthenticatorException, OperationCanceledException, IOException, InterruptedException {
        manager.handleAuthError(throwable.getCause(), getApplication().getApplicationContext());
    }

    /**
     * Same error path as refreshSolutionDetail, but it refreshes the session's target groups.
     */
    private CompletableSource refreshTargetGroups(final AuthTokenManager manager) {
        return session.refreshTargetGroups(manager.getToken())
                .doOnError(timber.log.Timber::e)
                .doOnError(throwable -> onTargetGroupsError(manager, throwable));
    }

    private void onTargetGroupsError(AuthTokenManager manager, Throwable throwable) throws AuthenticatorException, OperationCanceledException, IOException, InterruptedException {
        manager.handleAuthError(throwable.getCause(), getApplication().getApplicationContext());
    }

    // Hands the current selection over to the application before the action runs.
    private void syncSelection(Long solutionId, Long propertyId, Long targetId, String deviceId, Long customerId, Long groupId) {
        ((ComponentFactory) getApplication()).initialize(solutionId, propertyId, targetId, deviceId, customerId, groupId);
    }

    /**
     * Requires a selected solution with a numeric id and property value. The selected group id may
     * be null and is passed on as is. The application must implement ComponentFactory, or the cast
     * in syncSelection fails.
     */
    public void runSynced(Runnable runnable) {
        // Both reads happen on the caller's thread, and blockingFirst blocks until the session
        // emits a solution.
        final Long groupId = session.getTargetGroupId();
        final SolutionData solution = getSelectedSolution().blockingFirst();
        syncSelection(
                Long.parseLong(solution.getId()),
                Long.parseLong(solution.getProperty().getPropertyId()),
                null,
                null,
                null,
                groupId
        );
        // Runs synchronously on the caller's thread once initialize has returned.
        runnable.run();
    }

    /**
     * Called from onCleared. After it runs, the setters and observe methods for the queries and
     * screen throw NullPointerException.
     */
    private void releaseResources() {
        // The subjects are completed before being nulled, so current subscribers get onComplete
        // instead of being left waiting.
        repository = null;
        authManager = null;
        targetQuery.onComplete();
        searchQuery.onComplete();
        groupQuery.onComplete();
        screen.onComplete();
        targetQuery = null;
        searchQuery = null;
        groupQuery = null;
        screen = null;
    }

    private io.reactivex.Observable<List<TargetGroupData>> buildGroupRows(SolutionViewModel.State state) {
        // The solution is looked up only when a solution id is selected; otherwise it stays null
        // and every row falls into the zero case below.
        final Long solutionId = session.getSolutionId();
        final List<TargetGroupData> groupData = state.getTargetGroups();
        final SolutionBundle bundle = state.getSolutionDetail();
        final List<TargetData> allData = bundle == null || bundle.getTargetData() == null ? Collections.<TargetData>emptyList() : bundle.getTargetData();

        SolutionData solution = null;
        if (solutionId != null) {
            solution = session.observeSolutionInfo().blockingFirst();
        }

        // Targets are counted per parent group; those without a parent are counted separately.
        final Map<Long, Integer> targetCountMap = new HashMap<>();
        // For targets with group ids [5, 5, null, 7], the loop gives {5: 2, 7: 1} with an
        // unassigned count of 1.
        int unassignedCount = 0;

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

        final SolutionData selectedSolution = solution;
        // Copies into effectively final locals so the map lambda can capture them.
        final int unassignedCountCopy = unassignedCount;

        return io.reactivex.Observable.fromIterable(groupData)
                .map(data -> {

                    Long groupId = data.getId();
                    // Only a group with a null id keeps the unassigned count. Rows for real groups
                    // reset it to 0 below, then take their count from the map.
                    int count = unassignedCountCopy;

                    // With no solution or no status at all, every row gets zero width, height and count.
                    if (selectedSolution == null || selectedSolution.getStatus() == null) {
                        return new TargetGroupData(groupId, data.getActive(), data.getName(), data.getCustomerId(), 0, 0, 0);
                    }

                    Size status;

                    // A group whose id is null stands for the ungrouped targets and uses the
                    // ungrouped status.
                    if (groupId == null) {
                        status = selectedSolution.getStatus().getUngroupedStatus();
                    } else {
                        status = selectedSolution.getStatus().getGroupStatus().get(groupId);
                        count = 0;
                    }

                    if (groupId != null && targetCountMap.containsKey(groupId)) {
                        count = targetCountMap.get(groupId);
                    }

                    // A group missing from the status map still gets a row. For group 7 with no
                    // status and one target, the row is total 0, completed 0, count 1.
                    if (status == null) {
                        status = new Size(groupId, 0, 0);
                    }

                    // The last three arguments are the status total, the completed count and the
                    // target count.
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
