package app.helper;

import android.accounts.Account;
import android.util.SparseArray;

import com.welravia.aware.core.model.outbound.PendingDevice;
import com.welravia.aware.core.model.outbound.PendingSolution;
import com.welravia.aware.core.model.outbound.PendingTarget;
import com.welravia.aware.core.model.outbound.PendingTargetGroup;

import app.core.AppException;
import app.model.Defaults;
import app.lifecycle.util.DateUtils;
import app.sync.AwareConfigClient;
import app.sync.AwareStatusClient;
import app.sync.DataRepository;
import app.sync.SyncRequester;
import app.model.DeviceRecord;
import app.model.DeviceOutputData;
import app.model.EquipmentCategoryData;
import app.model.Size;
import app.model.PropertyData;
import app.model.DeviceSnapshot;
import app.model.SolutionData;
import app.model.SolutionBundle;
import app.model.SolutionRoleData;
import app.model.SolutionStatusData;
import app.model.TargetInfo;
import app.model.TargetGroupData;
import app.model.TypeData;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Repository that coordinates device status and configuration state from local and remote sources for devices.
 */
public class PendingRepository {

    private final AwareConfigClient remoteSource;
    private final AwareStatusClient statusSource;
    private final DataRepository dataSource;
    private final SyncRequester syncRequester;
    /**
     * Working copy rebuilt by updateCache; only clones of it are passed to cacheRelay.
     */
    private final SparseArray<SolutionStatusData> solutionCache;
    private final PublishSubject<EquipmentCategoryData> eventRelay;
    private final BehaviorSubject<SparseArray<SolutionStatusData>> cacheRelay;

    /**
     * Constructs a new PendingRepository instance.
     * @param remoteSource AwareConfigClient used for configuration requests
     * @param statusSource AwareStatusClient used for device status requests
     * @param dataSource Local data source
     * @param syncRequester Sync requester
     */
    public PendingRepository(AwareConfigClient remoteSource, AwareStatusClient statusSource, DataRepository dataSource, SyncRequester syncRequester) {
        this.remoteSource = remoteSource;
        this.statusSource = statusSource;
        this.eventRelay = PublishSubject.create();
        // created but never kept
        BehaviorSubject.create();
        BehaviorSubject.create();
        BehaviorSubject.create();
        // Given an empty SparseArray at construction; combineSolutions gives any solution ID
        // missing from the map a default status.
        this.cacheRelay = BehaviorSubject.createDefault(new SparseArray<>());
        this.solutionCache = new SparseArray<>();
        this.dataSource = dataSource;
        this.syncRequester = syncRequester;
    }

    private void emitEvent(EquipmentCategoryData item) {
        eventRelay.onNext(item);
    }

    private SingleSource<DeviceRecord> fetchCustomer(DeviceSnapshot device) {
        // Keyed by the snapshot's customer id; Defaults.emptyCustomer is the fallback value.
        return dataSource.loadCustomer(device.getCustomerId()).flatMapSingle(data -> Observable.fromIterable(data).first(Defaults.emptyCustomer)).firstOrError();
    }

    private SingleSource<SolutionData> fetchSolution(DeviceSnapshot device) {
        return dataSource.loadSolutions(device.getSolutionId()).flatMapSingle(data -> Observable.fromIterable(data).first(Defaults.emptySolution)).firstOrError();
    }

    private SingleSource<List<SolutionRoleData>> fetchSolutionRoles(SolutionData solution) {
        return dataSource.loadSolutionRoles().firstOrError();
    }

    private SingleSource<TypeData> fetchTargetType(DeviceSnapshot device) {
        // Keyed by the snapshot's target type id.
        return dataSource.loadTargetTypes(device.getTargetTypeId()).flatMapSingle(data -> Observable.fromIterable(data).first(Defaults.emptyType)).firstOrError();
    }

    private void updateCache(List<SolutionStatusData> statuses) {
        // Clearing first makes the list a full replacement: solutions absent from it lose their
        // status. If two entries share a solution ID, the later one wins.
        solutionCache.clear();
        for (SolutionStatusData status : statuses) {
            solutionCache.put(status.getSolutionId(), status);
        }
        // SparseArray.clone is a shallow copy, so the next clear() on solutionCache does not empty
        // the map already passed on; the status objects themselves are shared.
        cacheRelay.onNext(solutionCache.clone());
    }

    private SingleSource<SolutionData> fetchSolutionForTarget(TargetInfo details) {
        // The solution ID must be a decimal long, or
        // Long.parseLong throws NumberFormatException.
        return dataSource.loadSolutions(Long.parseLong(details.getSolution().getId())).flatMapSingle(data -> Observable.fromIterable(data).first(Defaults.emptySolution)).firstOrError();
    }

    private SingleSource<TypeData> fetchTargetTypeForTarget(TargetInfo details) {
        // The type ID must be a decimal long as well.
        return dataSource.loadTargetTypes(Long.parseLong(details.getTypeData().getId())).flatMapSingle(data -> Observable.fromIterable(data).first(Defaults.emptyType)).firstOrError();
    }

    private void clearLocal() {
        dataSource.clearTables();
    }

    private ObservableSource<List<SolutionData>> loadAll() {
        return combineSolutions();
    }

    public io.reactivex.Completable clearAll() {
        return io.reactivex.Completable.fromAction(this::clearLocal);
    }

    public void refresh() {
        // Clears only the stored equipment categories; clearAll clears every table.
        dataSource.clearEquipmentCategories();
    }

    /**
     * Initiates a request to create a solution
     * @param token Authentication token
     * @param item Pending solution being created
     * @return Single of PendingSolution
     */
    public Single<PendingSolution> createSolution(String token, PendingSolution item) {
        // -1 marks an unset property or type. Checks run property, type, then name, so only the
        // first failing check is reported.
        if (item.getPropertyId() == -1) {
            return Single.error(new AppException("Property is unknown."));
        }
        if (item.getSolutionTypeId() == -1) {
            return Single.error(new AppException("Solution type is required."));
        }
        if (DateUtils.isNullOrEmpty(item.getSolutionName())) {
            return Single.error(new AppException("Solution name is empty."));
        }

        return remoteSource
                .postSolution(token, item)
                .onErrorResumeNext(error -> {
                    return Single.error(AppException.translate(error));
                })
                .onErrorResumeNext(error -> {
                    // This handler is chained after AppException.translate, so it matches only
                    // when the error reaching it is still an HttpException. A 409 means the property and
                    // solution type pair is already taken.
                    boolean conflict = error instanceof retrofit2.HttpException && ((retrofit2.HttpException) error).code() == 409;
                    if (conflict) {
                        return Single.error(new AppException("A solution with this property and solution type already exists."));
                    }
                    return Single.error(error);
                });
    }

    /**
     * Initiates an action to create a target
     * @param token Authentication token
     * @param item Pending target to be persisted
     * @return Single of PendingTarget
     */
    public Single<PendingTarget> createTarget(String token, PendingTarget item) {
        if (DateUtils.isNullOrEmpty(item.getTargetName())) {
            return Single.error(new AppException("Target name is empty."));
        }

        // The name is checked before the type here, the reverse of createSolution's order.
        if (item.getTargetTypeId() == -1L) {
            return Single.error(new AppException("Target type is required."));
        }

        return remoteSource.postTarget(token, item).onErrorResumeNext(error -> Single.error(AppException.translate(error)));
    }

    /**
     * Initiates an action to create a group
     * @param token Authentication token
     * @param item Pending group to be persisted
     * @return Single of PendingTargetGroup
     */
    public Single<PendingTargetGroup> createTargetGroup(String token, PendingTargetGroup item) {
        if (DateUtils.isNullOrEmpty(item.getName())) {
            return Single.error(new AppException("Group name is empty."));
        }

        return remoteSource.postTargetGroup(token, item).onErrorResumeNext(error -> Single.error(AppException.translate(error)));
    }

    public Observable<List<EquipmentCategoryData>> getEquipmentCategories() {
        return dataSource.loadEquipmentCategories();
    }

    public Observable<List<PropertyData>> getProperties() {
        return dataSource.loadProperties();
    }

    public Observable<EquipmentCategoryData> observeEvents() {
        return eventRelay.hide();
    }

    /**
     * Finds the combined solution whose ID matches the given one
     * @param id Solution ID
     * @return Maybe containing the matching solution
     */
    public io.reactivex.Maybe<SolutionData> findSolution(long id) {
        // IDs are compared as longs, so a stored ID of "007" matches 7; a non-numeric stored ID
        // throws NumberFormatException.
        return Observable
                .defer(this::loadAll)
                .firstElement()
                .flatMap(items -> Observable.fromIterable(items)
                        .filter(model -> Long.parseLong(model.getId()) == id)
                        .firstElement());
    }

    public Observable<List<SolutionRoleData>> getSolutionRoles() {
        return dataSource.loadSolutionRoles();
    }

    public Observable<List<SolutionRoleData>> getSolutionRolesForType(long solutionTypeId) {
        return dataSource.loadSolutionRolesFor(solutionTypeId);
    }

    public Observable<SparseArray<SolutionStatusData>> observeCache() {
        return cacheRelay.hide();
    }

    public io.reactivex.Completable assignDevice(String token, PendingDevice item) {
        // getDeviceId must not be null, since isEmpty is called on it directly.
        if (item.getDeviceId().isEmpty()) {
            return io.reactivex.Completable.error(new AppException("DeviceId is empty."));
        }

        // A null role passes; only an explicit -1 is rejected.
        if (item.getSolutionRoleId() != null && item.getSolutionRoleId() == Long.parseLong("-1")) {
            return io.reactivex.Completable.error(new AppException("Solution role is required."));
        }

        return remoteSource
                .postDevice(token, item)
                .onErrorResumeNext(error -> io.reactivex.Completable.error(AppException.translate(error)))
                .onErrorResumeNext(error -> {
                    // Chained after AppException.translate as in createSolution; a 404 here means
                    // the device ID is not known.
                    boolean notFound = error instanceof retrofit2.HttpException && ((retrofit2.HttpException) error).code() == 404;
                    if (notFound) {
                        return io.reactivex.Completable.error(new AppException("DeviceId is unknown."));
                    }
                    return io.reactivex.Completable.error(error);
                });
    }

    public Observable<List<TypeData>> getSolutionTypes() {
        return dataSource.loadSolutionTypes();
    }

    /**
     * Initiates an action to update a target
     * @param token Authentication token
     * @param item Target object being updated
     * @return Completable representing whether the update operation succeeded or failed
     */
    public io.reactivex.Completable updateTarget(String token, PendingTarget item) {
        // Unlike createTarget, a null name passes, so an update may leave it out; only an empty
        // string is rejected.
        boolean emptyName = item.getTargetName() != null && item.getTargetName().isEmpty();
        if (emptyName) {
            return io.reactivex.Completable.error(new AppException("Target name is empty."));
        }

        // A null group ID also passes; -1 means the type was left unset.
        if (item.getTargetTypeId() != null && (item.getTargetTypeId() == -1)) {
            return io.reactivex.Completable.error(new AppException("Target type is required."));
        }

        return remoteSource.updateTarget(token, item).onErrorResumeNext(error -> io.reactivex.Completable.error(AppException.translate(error)));
    }

    /**
     * Combines the locally stored solutions with the cached solution status, keyed by solution ID
     * @return Observable containing the combined solutions
     */
    public Observable<List<SolutionData>> combineSolutions() {
        return Observable.combineLatest(dataSource.loadAllSolutions(),
                observeCache(),
                (solutions, cache) -> {
                    List<SolutionData> items = new LinkedList<>();
                    for (SolutionData solution : solutions) {
                        // Solution IDs must fit in an int for Integer.parseInt, so "2147483648"
                        // throws NumberFormatException. The default status is built for every
                        // solution even when the cache holds one, because Java evaluates the
                        // argument before the call.
                        SolutionStatusData value = cache.get(Integer.parseInt(solution.getId()),
                                new SolutionStatusData(Integer.parseInt(solution.getId()), Collections.emptySet(),
                                        Collections.emptySet(), 0, 0, Collections.emptyMap(), new Size(null, 0, 0)));
                        // A new SolutionData is built for each item to carry the status; the
                        // stored solution object is not changed.
                        items.add(new SolutionData(solution.getId(), solution.getSolutionName(), solution.getType(),
                                solution.getProperty(), solution.getTargetCount(), solution.getEnabled(), solution.getCustomerId(), value));
                    }
                    return items;
                });
    }

    /**
     * Passes the given account and property ID to the sync requester
     * @param account Account to synchronize
     * @param propertyId Property whose equipment is synced
     * @return Completable from the sync requester
     */
    public io.reactivex.Completable syncEquipment(Account account, String propertyId) {
        return syncRequester.syncEquipment(account, propertyId);
    }

    public Single<List<TargetGroupData>> getTargetGroups(long customerId) {
        return dataSource.loadTargetGroups(customerId).firstOrError();
    }

    /**
     * Emits the given item to the event relay
     * @param event Item to emit
     * @return Completable that emits the item when subscribed
     */
    public io.reactivex.Completable pushEvent(EquipmentCategoryData event) {
        return io.reactivex.Completable.fromAction(() -> emitEvent(event));
    }

    public Observable<List<TypeData>> getTargetTypes(long solutionTypeId) {
        return dataSource.loadTargetTypesFor(solutionTypeId);
    }

    /**
     * Combines the device detail response with locally stored solution, record, role and type data,
     * then emits the result followed by a copy that carries the device's current outputs
     * @param token Authentication token
     * @param identifier Device ID to be requested
     * @return Observable emitting the combined device details
     */
    public Observable<DeviceSnapshot> getDeviceDetails(String token, String identifier) {
        // Only an empty ID is rejected here; a null identifier throws NullPointerException before
        // any request.
        if (identifier.isEmpty()) {
            return Observable.error(new AppException("DeviceId is empty."));
        }

        Single<DeviceSnapshot> snapshot = remoteSource
                .getDevice(token, identifier)
                .cache();

        Single<DeviceRecord> profile = snapshot.flatMap(this::fetchCustomer);
        Single<SolutionData> solutions = snapshot.flatMap(this::fetchSolution);
        // Roles are chained on the solution lookup, not directly on the snapshot.
        Single<List<SolutionRoleData>> roles = solutions.flatMap(this::fetchSolutionRoles);
        Single<TypeData> types = snapshot.flatMap(this::fetchTargetType);

        Single<DeviceSnapshot> content = Single
                .zip(snapshot, solutions, profile, roles, types, ((device, solution, customer, roleList, type) -> {
                    // Defaults.emptyRole is used when no role ID equals the snapshot's roleId.
                    // Its ID must still parse as a long for the constructor call below.
                    SolutionRoleData role = Defaults.emptyRole;
                    for (SolutionRoleData candidate : roleList) {
                        // A role ID that is not a decimal long throws NumberFormatException.
                        if (Long.parseLong(candidate.getId()) == device.getRoleId()) {
                            role = candidate;
                            break;
                        }
                    }
                    String groupName = device.getGroupName();

                    // Only a null group name is replaced by the ungrouped group's name; an empty
                    // one is kept as is.
                    if (groupName == null) {
                        groupName = Defaults.ungroupedGroup.getName();
                    }

                    // The outputs list is empty here; the second snapshot takes its list from
                    // getDeviceCurrentOutputs.
                    return new DeviceSnapshot(device.getSolutionId(),
                            solution.getSolutionName(),
                            solution.getType().getType(),
                            customer.getName(),
                            Long.parseLong(solution.getProperty().getPropertyId()),
                            device.getTargetId(),
                            device.getTargetName(),
                            device.getTargetTypeId(),
                            type.getType(),
                            device.getChangeDate(),
                            device.getTargetActive(),
                            device.getGroupId(),
                            groupName,
                            device.getDeviceId(),
                            Long.parseLong(role.getId()),
                            role.getName(),
                            device.getModelName(),
                            device.getFirmwareVersion(),
                            device.getDeviceStatusId(),
                            customer.getId(),
                            Collections.emptyList());
                }))
                .onErrorResumeNext(error -> Single.error(AppException.translate(error)))
                .onErrorResumeNext(error -> {
                    boolean notFound = error instanceof retrofit2.HttpException && ((retrofit2.HttpException) error).code() == 404;
                    if (notFound) {
                        // The error is kept as the cause.
                        return Single.error(new AppException("DeviceId is unknown.", error));
                    }
                    return Single.error(error);
                });

        Single<List<DeviceOutputData>> outputs = statusSource.getDeviceCurrentOutputs(token, identifier)
                .onErrorResumeNext(error -> Single.error(AppException.translate(error)));

        return content.toObservable().flatMap(device -> {
            List<Observable<DeviceSnapshot>> sources = new LinkedList<>();
            sources.add(Observable.just(device));
            // The copy passes every field back through its getter, so a field added to
            // DeviceSnapshot must be added to both constructor calls.
            sources.add(outputs.map(outputList -> new DeviceSnapshot(device.getSolutionId(),
                    device.getSolutionName(),
                    device.getSolutionTypeName(),
                    device.getCustomerName(),
                    device.getPropertyId(),
                    device.getTargetId(),
                    device.getTargetName(),
                    device.getTargetTypeId(),
                    device.getTargetTypeName(),
                    device.getChangeDate(),
                    device.getTargetActive(),
                    device.getGroupId(),
                    device.getGroupName(),
                    device.getDeviceId(),
                    device.getRoleId(),
                    device.getRoleName(),
                    device.getModelName(),
                    device.getFirmwareVersion(),
                    device.getDeviceStatusId(),
                    device.getCustomerId(),
                    outputList)).toObservable());
            return Observable.concat(sources);
        });
    }

    /**
     * Passes the given account to the sync requester
     * @param account App authentication account
     * @return Completable from the sync requester
     */
    public io.reactivex.Completable syncSolutions(Account account) {
        return syncRequester.syncSolutions(account);
    }

    public Single<SolutionBundle> getSolution(String token, String solutionId) {
        return remoteSource.getSolutionDetail(token, solutionId).onErrorResumeNext(error -> Single.error(AppException.translate(error)));
    }

    public io.reactivex.Completable syncSolutionStatuses(String token) {
        // The second argument is null. The result replaces the whole status cache through
        // updateCache.
        return statusSource.getSolutionStatuses(token, null)
                .doOnSuccess(this::updateCache)
                .onErrorResumeNext(error -> Single.error(AppException.translate(error)))
                .ignoreElement();
    }

    /**
     * Combines the deployment target detail response with locally stored solution and type data
     * into a single device details object
     * @param token Authentication token
     * @param targetId Deployment target ID
     * @return Single that emits the combined device details
     */
    public Single<DeviceSnapshot> getTargetDetails(String token, long targetId) {
        // The numeric ID is sent as its decimal string, so 42 becomes "42".
        Single<TargetInfo> content = remoteSource.getTargetDetail(token, String.valueOf(targetId)).cache();

        return Single.zip(content,
                        content.flatMap(this::fetchSolutionForTarget),
                        content.flatMap(this::fetchTargetTypeForTarget),
                        ((targetInfo, solutionData, statusData) -> {
                            String groupName = targetInfo.getGroupName();
                            if (groupName == null) {
                                groupName = Defaults.ungroupedGroup.getName();
                            }

                            // Fields the equipment item does not provide are filled with "", null,
                            // -1L and -1. The customer id is cast to long. Each ID must parse as a long.
                            return new DeviceSnapshot(Long.parseLong(solutionData.getId()),
                                    solutionData.getSolutionName(),
                                    solutionData.getType().getType(),
                                    solutionData.getProperty().getPropertyName(),
                                    Long.parseLong(solutionData.getProperty().getPropertyId()),
                                    Long.parseLong(targetInfo.getId()),
                                    targetInfo.getName(),
                                    Long.parseLong(targetInfo.getTypeData().getId()),
                                    statusData.getType(),
                                    "",
                                    targetInfo.getActive(),
                                    targetInfo.getGroupId(),
                                    groupName,
                                    null,
                                    -1L,
                                    "",
                                    "",
                                    "",
                                    -1,
                                    (long) solutionData.getCustomerId(),
                                    Collections.emptyList());
                            }))
                .onErrorResumeNext(error -> Single.error(AppException.translate(error)))
                .onErrorResumeNext(error -> {
                    // Chained after AppException.translate; a 404 keeps the error as the cause.
                    boolean notFound = error instanceof retrofit2.HttpException && ((retrofit2.HttpException) error).code() == 404;
                    if (notFound) {
                        return Single.error(new AppException("DeviceId is unknown.", error));
                    }
                    return Single.error(error);
                });
    }

    public Single<List<TargetGroupData>> fetchTargetGroups(String token, long customerId) {
        return dataSource.clearTargetGroupsAsync()
                .andThen(remoteSource.getTargetGroups(token, customerId))
                .doOnSuccess(dataSource::insertTargetGroups)
                .onErrorResumeNext(error -> Single.error(AppException.translate(error)));
    }
}
