/*
 * Wraps the deployment configuration API as RxJava streams that the app's sync layer uses to read
 * and write solutions, deployment targets, devices, equipment, roles and types. Each public method
 * puts the token into a bearer header, calls one API endpoint and maps the response into the app's
 * own model classes. Solution and target lists are paged: a 200 ms interval drives sequential
 * requests of 100 rows, which stop at the first short page. Paged calls and equipment item calls
 * turn errors into AppException and then pass them through retryOnError. retryOnError splits the
 * error stream across ErrorRetryPolicies by error type.
 */
package app.sync;

import com.welravia.aware.api.welravia.OdataHelper;
import com.welravia.aware.core.api.welravia.config.DeploymentApi;
import com.welravia.aware.core.api.welravia.config.DeploymentTarget;
import com.welravia.aware.core.api.welravia.config.Device;
import com.welravia.aware.core.api.welravia.config.EquipmentCategory;
import com.welravia.aware.core.api.welravia.config.Property;
import com.welravia.aware.core.api.welravia.config.Solution;
import com.welravia.aware.core.api.welravia.config.SolutionDetail;
import com.welravia.aware.core.model.outbound.PendingDevice;
import com.welravia.aware.core.model.outbound.PendingSolution;
import com.welravia.aware.core.model.outbound.PendingTarget;
import com.welravia.aware.core.model.outbound.PendingTargetGroup;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.core.AppException;
import app.core.ErrorRetryPolicies;
import app.lifecycle.util.AppConfig;
import app.lifecycle.util.DateUtils;
import app.model.DeviceRecord;
import app.model.DeviceSnapshot;
import app.model.EquipmentCategoryData;
import app.model.EquipmentItemData;
import app.model.PropertyData;
import app.model.SolutionBundle;
import app.model.SolutionData;
import app.model.SolutionRoleData;
import app.model.SolutionStatusData;
import app.model.SolutionTargetLink;
import app.model.SolutionTypeData;
import app.model.Size;
import app.model.TargetData;
import app.model.TargetGroupData;
import app.model.TargetInfo;
import app.model.Token;
import app.model.TypeData;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Holds no mutable state beyond the injected API, so one instance can serve many concurrent calls.
 * Each returned stream runs its request only when subscribed.
 */
public class AwareConfigClient {

    /**
     * Every request in this class goes through this API, and only the bearer header is added on
     * each call.
     */
    private final DeploymentApi api;

    // Maps each deployment target, together with the ids of its assigned devices, to a TargetData.
    private final ObservableTransformer<DeploymentTarget, TargetData> targetMapper = sourceTarget ->
            sourceTarget.concatMap(target ->
                            Observable.fromIterable(target.getDevices())
                                    .map(Device::getId)
                                    .map(Token::new)
                                    .toList()
                                    .flatMapObservable(tokens -> {
                                        // The numeric id is carried as text, and the target type's
                                        // id is passed alongside its name.
                                        String strId = String.valueOf(target.getId());
                                        String targetName = target.getName();
                                        String typeText = target.getType().getName();
                                        String startDate = target.getAssignmentName();
                                        // An empty assignment name is kept as it is rather than
                                        // parsed. Any other value is read as a UTC date string and
                                        // converted to the device's default time zone.
                                        String assignmentStart = startDate.isEmpty() ? startDate :
                                                DateUtils.convertUtcToZone(startDate, TimeZone.getDefault());
                                        // A target without a group gets a null group id instead of
                                        // failing. The trailing null passed to TargetData below is
                                        // left for the caller to fill.
                                        Long groupId = target.getGroup() != null ? target.getGroup().getId() : null;
                                        return Observable.just(new TargetData(strId, targetName,
                                                typeText, target.getType().getId(),
                                                tokens, assignmentStart, target.getActive(), null, groupId));
                                    })
            );

    public AwareConfigClient(DeploymentApi deploymentApi) {
        this.api = deploymentApi;
    }

    /**
     * The skip offset comes from the paging loop in getSolutionList, so offset 200 asks for the
     * third page. Each solution's deployment targets are expanded with a count and top 0, which
     * yields the target count without loading the targets. Errors are translated before retryWhen
     * so that the retry policies see AppException types.
     */
    private SingleSource<List<Solution>> fetchSolutions(String token, Long skipOffset) {
        return api.getSolutions(
                bearerHeader(token),
                "id, name",
                "type, property, DeploymentTargets($count=true; $top=0)",
                skipOffset.intValue(),
                "property/name")
                .onErrorResumeNext(error -> Single.error(AppException.translate(error)))
                .retryWhen(this::retryOnError);
    }

    /**
     * The solution id is placed unquoted into the solutionId filter. The expand keeps
     * only the newest device assignment per target, using id descending and top 1.
     */
    private SingleSource<OdataHelper<DeploymentTarget>> fetchSolutionTargets(String token, String solutionId, Long skipOffset) {
        // The skip offset is set by the paging loop in fetchSolutionDetail. Results are ordered by
        // name, so pages stay stable between requests.
        return api.getDeploymentTargets(
                bearerHeader(token),
                "Id, Name, IsActive",
                String.format("solutionId eq %s", solutionId),
                "DeviceAssignments($select = Id, ChangeDate, EndDate; $orderby = id desc; $top = 1; $expand = Device($select = Id)), Type, Group",
                skipOffset.intValue(), "name")
                .onErrorResumeNext(error -> Single.error(AppException.translate(error)))
                .retryWhen(this::retryOnError);
    }

    /**
     * Loads the items of one category and wraps them together with the category's name and id. An
     * item with a null name gets an empty string. The retry covers the items request for this
     * category only.
     */
    private ObservableSource<EquipmentCategoryData> fetchCategoryItems(String token, EquipmentCategory category) {
        return api.getEquipmentItems(
                bearerHeader(token),
                "Id, IsActive, Name",
                String.format("CategoryId eq %d", category.getId()))
                .flatMap(equList -> Observable.fromIterable(equList)
                        .map(item -> {
                            String itemName = item.getName() == null ? "" : item.getName();
                            return new EquipmentItemData(itemName, String.valueOf(item.getId()));
                        })
                        .collectInto(new LinkedList<EquipmentItemData>(), LinkedList::add))
                .onErrorResumeNext(error -> Single.error(AppException.translate(error)))
                .retryWhen(this::retryOnError)
                .map(itemList -> new EquipmentCategoryData(category.getName(), String.valueOf(category.getId()), itemList)
                )
                .toObservable();
    }

    /**
     * Shared by every endpoint: a token "abc" becomes "Bearer abc".
     */
    private String bearerHeader(String token) {
        return String.format("Bearer %s", token);
    }

    /**
     * flatMap subscribes to all categories at once, so the collected list can follow the order in
     * which responses arrive rather than the category order. An empty category list yields an
     * empty list without any request.
     */
    private SingleSource fetchEquipmentItems(String token, List<EquipmentCategory> itemCategories) {
        return Observable.fromIterable(itemCategories)
                .flatMap(category -> fetchCategoryItems(token, category))
                .collectInto(new LinkedList<>(), LinkedList::add);
    }

    /**
     * The detail comes from getSolutionDetail, and the targets are fetched here by separate paged
     * requests.
     */
    private SingleSource fetchSolutionDetail(String token, String solutionId, SolutionDetail detail) {
        // Pages through the solution's targets, 100 per request, until a page comes back short.
        return
                Observable.interval(200L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io()
                ).doOnSubscribe(l -> timber.log.Timber.w("Solution Targets call subscribed")
                ).map(offset -> offset * 100L
                ).concatMapSingle(offset -> fetchSolutionTargets(token, solutionId, offset)
                ).takeUntil(odata -> odata.getValue().size() != 100
                ).map(OdataHelper::getValue
                ).concatMap(Observable::fromIterable
                ).compose(targetMapper
                ).toList(
                ).flatMap(targets -> {
                    // A target count of 0, a customer id of -1 and a null status are placeholders,
                    // because this request loads neither.
                    SolutionTypeData solType = new SolutionTypeData(detail.getType().getName(),
                            String.valueOf(detail.getType().getId()),
                            detail.getType().getTwoLetterCode(), detail.getType().isActive());
                    PropertyData property = new PropertyData(detail.getProperty().getName(),
                            String.valueOf(detail.getProperty().getId()));
                    SolutionData sol = new SolutionData(String.valueOf(detail.getId()), detail.getName(),
                            solType, property, 0, detail.getActive(), -1, null);

                    return Single.just(new SolutionBundle(sol, targets));
                });
    }

    /**
     * The create and update calls pass the API's result straight through, with no error
     * translation or retry.
     */
    public Single<PendingSolution> postSolution(String token, PendingSolution solution) {
        return api.createSolution(bearerHeader(token), solution);
    }

    public Single<PendingTarget> postTarget(String token, PendingTarget target) {
        return api.createTarget(bearerHeader(token), target);
    }

    public Single<PendingTargetGroup> postTargetGroup(String token, PendingTargetGroup targetGroup) {
        return api.createTargetGroup(bearerHeader(token), targetGroup);
    }

    /**
     * Each error is logged and recorded to Crashlytics before the policies run. Auth, invalid or
     * missing-entity, unknown-host and unhandled errors get 0 retries. A missing device id uses
     * noDeviceIdRetries (as in AuthTokenManager). Server and socket-timeout
     * errors use maxRetries with a delay of 300. Rate-limit errors use maxRetries with a delay of
     * 1000. The list matches
     * AwareStatusClient.retryOnError.
     */
    public org.reactivestreams.Publisher<?> retryOnError(Flowable<Throwable> errors) {
        // The error stream is logged and recorded once, then publish shares that single sequence
        // with every policy. mergeArray joins their outputs, so a retry signal or failure from any
        // matching policy drives the resubscription.
        return errors.doOnNext(timber.log.Timber::e)
                .doOnNext(FirebaseCrashlytics.getInstance()::recordException)
                .publish(seq ->
                        Flowable.mergeArray(seq.compose(ErrorRetryPolicies.retryOn(
                                        ErrorRetryPolicies.ErrorType.ERR_AUTH, 0)),
                                seq.compose(ErrorRetryPolicies.retryOn(
                                        ErrorRetryPolicies.ErrorType.ERR_INVALID_DEVICE_ID, 0)),
                                seq.compose(ErrorRetryPolicies.retryOn(
                                        ErrorRetryPolicies.ErrorType.ERR_NO_DEVICE_ID, AppConfig.noDeviceIdRetries)),
                                seq.compose(ErrorRetryPolicies.retryOnWithDelay(
                                        ErrorRetryPolicies.ErrorType.ERR_SERVER, AppConfig.maxRetries, 300)),
                                seq.compose(ErrorRetryPolicies.retryOnWithDelay(
                                        ErrorRetryPolicies.ErrorType.ERR_SOCKET_TIMEOUT, AppConfig.maxRetries, 300)),
                                seq.compose(ErrorRetryPolicies.retryOn(
                                        ErrorRetryPolicies.ErrorType.ERR_NOT_FOUND, 0)),
                                seq.compose(ErrorRetryPolicies.retryOn(
                                        ErrorRetryPolicies.ErrorType.ERR_UNKNOWN_HOST, 0)),
                                seq.compose(ErrorRetryPolicies.retryOnWithDelay(
                                        ErrorRetryPolicies.ErrorType.ERR_RATE_LIMIT, AppConfig.maxRetries, 1000)),
                                seq.compose(ErrorRetryPolicies.retryOn(
                                        ErrorRetryPolicies.ErrorType.ERR_UNHANDLED, 0)))
                );
    }

    /**
     * Maps each customer into a DeviceRecord, keeping id, name, external id and source, time zone
     * id and active flag in response order.
     */
    public Single<List<DeviceRecord>> getCustomers(String token) {
        return this.api.getCustomers(bearerHeader(token))
                .flatMap(odata -> Observable.fromIterable(odata)
                        .map(customer -> new DeviceRecord(customer.getId(), customer.getName(),
                                customer.getExternalId(), customer.getExternalIdSource(),
                                customer.getTimezoneId(), customer.getActive()))
                        .collectInto(new LinkedList<>(), List::add));
    }

    /**
     * The property id goes into the PropertyId filter unquoted.
     */
    public Single<List<EquipmentCategoryData>> getEquipmentItems(String token, String propertyId) {
        // Lists the property's equipment categories, then loads the items of every category
        // through fetchEquipmentItems. The categories request itself has no error translation or
        // retry, but each per-category item request does.
        return this.api.getEquipmentCategories(
                bearerHeader(token),
                "Id, Description, IsActive, Name",
                String.format("PropertyId eq %s", propertyId))
                .flatMap(categoryList -> fetchEquipmentItems(token, categoryList));
    }

    public Single<DeviceSnapshot> getDevice(String token, String deviceId) {
        // The expand follows only device assignments with a null end date, which are the open
        // ones. From them it reads the deployment target with its type, the solution role and the
        // solution with its type.
        return api.getDevice(
                bearerHeader(token),
                deviceId,
                "Id",
                "Property($select = name), Model($select = id, isActive, name), DeviceAssignments($select = id; $filter = EndDate eq null; $expand = DeploymentTarget($select = id, name; $expand = type), SolutionRole, Solution($select = name, id; $expand = type))"
        ).map(dev -> {
            // The absent values below fall back to sentinels: a property id or customer id of -1,
            // a null target id or group id, and an empty group name.
            long propId;
            Property prop = dev.getProperty();
            if (prop != null) {
                propId = prop.getId();
            } else {
                propId = -1L;
            }
            Solution solution = dev.getSolution();
            DeploymentTarget depTarget = dev.getDeploymentTarget();
            Long targetId;

            // A target id of -1 is treated as having no target and becomes null.
            if (depTarget.getId() != -1L) {
                targetId = Long.valueOf(depTarget.getId());
            } else {
                targetId = null;
            }
            String groupName;
            Long groupId;

            if (depTarget.getGroup() != null) {
                groupId = depTarget.getGroup().getId();
                groupName = depTarget.getGroup().getName();
            } else {
                groupName = "";
                groupId = null;
            }

            // The change date is kept only when the device's latest assignment is still open.
            // Otherwise it stays null.
            String changeDate = null;
            if (dev.getHasOpenEndDate()) {
                changeDate = dev.getLatestChangeDate();
            }

            long customerId;
            if (dev.getCustomerId() != null) {
                customerId = dev.getCustomerId();
            } else {
                customerId = -1L;
            }

            // Fields this request does not load are passed as null, and the output list is empty.
            return new DeviceSnapshot(solution.getId(),
                    null, null, null,
                    propId, targetId,
                    depTarget.getName(), depTarget.getType().getId(),
                    null, changeDate,
                    depTarget.getActive(), groupId, groupName, dev.getId(), dev.getSolutionRole().getId(),
                    null, dev.getModel().getName(), dev.getFirmwareVersion().getName(),
                    dev.getDeviceStatusId(), customerId, Collections.emptyList());
        });
    }

    /**
     * Only the property, solution role, solution and target ids are copied into a fresh
     * PendingDevice. Any other field set on updatedDevice is not sent, and the device id travels
     * in the request path instead of the body.
     */
    public Completable postDevice(String token, PendingDevice updatedDevice) {
        String deviceId = updatedDevice.getDeviceId();
        PendingDevice pendingDevice = new PendingDevice();
        pendingDevice.setPropertyId(updatedDevice.getPropertyId());
        pendingDevice.setSolutionRoleId(updatedDevice.getSolutionRoleId());
        pendingDevice.setSolutionId(updatedDevice.getSolutionId());
        pendingDevice.setTargetId(updatedDevice.getTargetId());

        return api.updateDevice(bearerHeader(token), deviceId, pendingDevice);
    }

    public Single<SolutionBundle> getSolutionDetail(String token, String solutionId) {
        // Loads the solution's own fields with its type and property. fetchSolutionDetail then
        // pages through its targets and combines them into one SolutionBundle.
        return api.getSolutionDetail(
                bearerHeader(token),
                solutionId,
                "Id, Name, IsActive",
                "Type, Property"
        ).flatMap(detail -> fetchSolutionDetail(token, solutionId, detail));
    }

    public Completable updateTarget(String token, PendingTarget target) {
        // The target's id picks the record in the path, and the whole PendingTarget is sent as the
        // body.
        long targetId = target.getId();
        return api.updateDeploymentTarget(
                bearerHeader(token),
                targetId,
                target
        );
    }

    /**
     * The numeric ids become strings, keeping the role's solution type id so that roles can be
     * matched to types later.
     */
    public Single<List<SolutionRoleData>> getRoles(String token) {
        return api.getSolutionRoles(bearerHeader(token))
                .flatMap(roles -> Observable.fromIterable(roles).map(role -> new SolutionRoleData(role.getName(),
                        String.valueOf(role.getSolutionTypeId()),
                        String.valueOf(role.getId()), role.isActive()))
                        .toList());
    }

    /**
     * Each link pairs a solution type id with a deployment target type id, both as text, plus an
     * active flag.
     */
    public Single<List<SolutionTargetLink>> getSolutionTypeXrefs(String token) {
        return api.getSolutionTypeTargetTypeXrefs(bearerHeader(token))
                .flatMap(xrefs -> Observable.fromIterable(xrefs)
                        .map(xref -> new SolutionTargetLink(String.valueOf(xref.getSolutionTypeId()),
                                String.valueOf(xref.getDeploymentTargetTypeId()), xref.isActive()))
                        .collectInto(new LinkedList<>(), List::add));
    }

    public Single<List<SolutionTypeData>> getSolutionTypes(String token) {
        // Each type keeps its name, its id as text, its two-letter code and its active flag.
        return api.getSolutionTypes(bearerHeader(token))
                .flatMap(solutionTypes -> Observable.fromIterable(solutionTypes)
                        .map(solutionType -> new SolutionTypeData(solutionType.getName(),
                                String.valueOf(solutionType.getId()), solutionType.getTwoLetterCode(),
                                solutionType.isActive()))
                        .toList());
    }

    /**
     * Each tick becomes offset tick × 100. Pages are fetched one after another and stop after the
     * first page with a size other than 100. The solutions from all pages are flattened into one
     * list.
     */
    public Single<List<SolutionData>> getSolutionList(String token) {
        // Pages through the solutions, 100 per request, until a page comes back short.
        return
                Observable.interval(200L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io()
                ).doOnSubscribe(l -> timber.log.Timber.w("Solution call subscribed")
                ).map(offset -> offset * 100L
                ).concatMapSingle(offset -> fetchSolutions(token, offset)
                ).takeUntil(solData -> solData.size() != 100
                ).flatMap(solData -> Observable.fromIterable(solData)
                        .map(sol -> new SolutionData(String.valueOf(sol.getId()),
                                sol.getName(), new SolutionTypeData(sol.getType().getName(),
                                String.valueOf(sol.getType().getId()),
                                sol.getType().getTwoLetterCode(), sol.getType().isActive()),
                                new PropertyData(sol.getProperty().getName(),
                                        String.valueOf(sol.getProperty().getId())),
                                sol.getTargetCount(), sol.getActive(), sol.getCustomerId(),
                                new SolutionStatusData((int) sol.getId(), Collections.emptySet(),
                                        Collections.emptySet(), 0,
                                        0, Collections.emptyMap(),
                                        new Size(null, 0, 0))
                        ))).toList();
    }

    public Single<TargetInfo> getTargetDetail(String token, String targetId) {
        // Long.parseLong runs when this method is called, so a non-numeric id throws
        // NumberFormatException before any Single is returned.
        return this.api.getDeploymentTarget(
                bearerHeader(token),
                Long.parseLong(targetId),
                "Id, isActive, Name",
                "Equipment($select = Id, Name, CategoryId), Solution($select = Id, Name; $expand = Property, Type), Type, Group")
                .flatMap(targetData -> {
                    // The id is carried as text, and the display name separately.
                    String targetIdText = String.valueOf(targetData.getId());
                    String targetDisplayName = targetData.getName();
                    SolutionTypeData solutionType = new SolutionTypeData(targetData.getSolution().getType().getName(),
                            String.valueOf(targetData.getSolution().getType().getId()),
                            targetData.getSolution().getType().getTwoLetterCode(),
                            targetData.getSolution().getType().isActive());
                    PropertyData solutionProperty = new PropertyData(targetData.getSolution().getProperty().getName(),
                            String.valueOf(targetData.getSolution().getProperty().getId()));
                    SolutionData solutionData = new SolutionData(String.valueOf(targetData.getSolution().getId()),
                            targetData.getSolution().getName(), solutionType, solutionProperty,
                            0, targetData.getSolution().getActive(), -1, null);
                    TypeData type = new TypeData(targetData.getType().getName(),
                            String.valueOf(targetData.getType().getId()),
                            targetData.getType().isActive()
                    );

                    // The category is known only by id here, so it gets an empty name and no
                    // items. Both equipment values stay null when the target has no equipment.
                    EquipmentItemData equipmentItem = null;
                    EquipmentCategoryData equipmentCategory = null;
                    if (targetData.getEquipment() != null) {
                        String itemName = targetData.getEquipment().getName() == null ? ""
                                : targetData.getEquipment().getName();
                        equipmentItem = new EquipmentItemData(itemName, String.valueOf(targetData.getEquipment().getId()));
                        equipmentCategory = new EquipmentCategoryData("",
                                String.valueOf(targetData.getEquipment().getCategoryId()), Collections.emptyList());
                    }

                    // Without a group, both the group id and the group name are null. getDevice
                    // uses an empty name in the same case.
                    Long groupId = null;
                    String groupName = null;
                    if (targetData.getGroup() != null) {
                        groupId = targetData.getGroup().getId();
                        groupName = targetData.getGroup().getName();
                    }

                    return Single.just(new TargetInfo(targetIdText, targetDisplayName, solutionData,
                            solutionProperty, type, equipmentItem, equipmentCategory,
                            targetData.getActive(), groupId, groupName));
                });
    }

    public Single<List<TargetGroupData>> getTargetGroups(String token, long customerId) {
        // The three zero counts are placeholders, because this request loads no target totals.
        return api.getTargetGroups(bearerHeader(token), customerId)
                .flatMap(targetGroups -> Observable.fromIterable(targetGroups)
                        .map(tgtGroup -> new TargetGroupData(tgtGroup.getId(), tgtGroup.isActive(),
                                tgtGroup.getName(), tgtGroup.getCustomerId(),
                                0, 0, 0))
                        .collectInto(new LinkedList<>(), List::add));
    }

    public Single<List<TypeData>> getDeploymentTargetTypes(String token) {
        // Each target type keeps its name, its id as text and its active flag, in response order.
        return api.getDeploymentTargetTypes(bearerHeader(token))
                .flatMap(types -> Observable.fromIterable(types)
                        .map(type -> new TypeData(type.getName(), String.valueOf(type.getId()), type.isActive())
                        ).collectInto(new LinkedList<>(), List::add)
                );
    }
}
