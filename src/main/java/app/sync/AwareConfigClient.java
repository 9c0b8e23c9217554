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
import app.model.EquipmentCategory2;
import app.model.EquipmentItem2;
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

import g.a.b;
import g.a.h_2;
import g.a.p;
import g.a.s;
import g.a.t;
import g.a.w;
import g.a.y;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Wraps the DeploymentApi calls and maps their responses into app model types, turning numeric ids
 * into strings. Every request sends the token as "Bearer <token>".
 */
public class AwareConfigClient {

    private final DeploymentApi api;

    // Maps each deployment target, together with the ids of its assigned devices, to a TargetData.
    private final t<DeploymentTarget, TargetData> targetMapper = sourceTarget ->
            sourceTarget.s(target ->
                            p.Z(target.getDevices())
                                    .f0(Device::getId)
                                    .f0(Token::new)
                                    .w0()
                                    .s(tokens -> {
                                        // The target id is carried as text, so 42 becomes "42".
                                        String strId = String.valueOf(target.getId());
                                        String targetName = target.getName();
                                        String typeText = target.getType().getName();
                                        String startDate = target.getAssignmentName();
                                        // The value from getAssignmentName is read as UTC date
                                        // text and shifted to the device's default time zone. An
                                        // empty value is passed through unconverted. A null value
                                        // would throw at isEmpty().
                                        String assignmentStart = startDate.isEmpty() ? startDate :
                                                DateUtils.convertUtcToZone(startDate, TimeZone.getDefault());
                                        // A target with no group keeps a null group id.
                                        Long groupId = target.getGroup() != null ? target.getGroup().getId() : null;
                                        return p.e0(new TargetData(strId, targetName,
                                                typeText, target.getType().getId(),
                                                tokens, assignmentStart, target.getActive(), null, groupId));
                                    })
            );

    public AwareConfigClient(DeploymentApi deploymentApi) {
        this.api = deploymentApi;
    }

    /**
     * skipOffset is narrowed to int for the request. Failures go through AppException.translate
     * ahead of retryOnError in the chain.
     */
    private y<List<Solution>> fetchSolutions(String token, Long skipOffset) {
        return api.getSolutions(
                bearerHeader(token),
                "id, name",
                "type, property, DeploymentTargets($count=true; $top=0)",
                skipOffset.intValue(),
                "property/name")
                .y(error -> w.o(AppException.translate(error)))
                .z(this::retryOnError);
    }

    /**
     * The value named targetId is placed unquoted into the solutionId filter. The expand keeps
     * only the newest device assignment per target, using id descending and top 1.
     */
    private y<OdataHelper<DeploymentTarget>> fetchSolutionTargets(String token, String targetId, Long skipOffset) {
        return api.getDeploymentTargets(
                bearerHeader(token),
                "Id, Name, IsActive",
                String.format("solutionId eq %s", targetId),
                "DeviceAssignments($select = Id, ChangeDate, EndDate; $orderby = id desc; $top = 1; $expand = Device($select = Id))",
                skipOffset.intValue(), "name")
                .y(error -> w.o(AppException.translate(error)))
                .z(this::retryOnError);
    }

    /**
     * Item names that are null become "" and ids become text. The finished item list is wrapped
     * together with this category's name and id.
     */
    private s fetchCategoryItems(String token, EquipmentCategory category) {
        return api.getEquipmentItems(
                bearerHeader(token),
                "Id, IsActive, Name",
                String.format("CategoryId eq %d", category.getId()))
                .q(equList -> p.Z(equList)
                        .f0(item -> {
                            String itemName = item.getName() == null ? "" : item.getName();
                            return new EquipmentItem2(itemName, String.valueOf(item.getId()));
                        })
                        .i(new LinkedList<>(), LinkedList::add))
                .y(error -> w.o(AppException.translate(error)))
                .z(this::retryOnError)
                .w(itemList -> new EquipmentCategory2(category.getName(), String.valueOf(category.getId()), itemList)
                )
                .G();
    }

    private String bearerHeader(String token) {
        return String.format("Bearer %s", token);
    }

    /**
     * Runs fetchCategoryItems once per category and gathers the results into one list.
     */
    private y fetchEquipmentItems(String token, List<EquipmentCategory> itemCategories) {
        return p.Z(itemCategories)
                .P(category -> fetchCategoryItems(token, category))
                .i(new LinkedList<>(), LinkedList::add);
    }

    /**
     * The solution's type and property come from detail. The targets come from the paged requests.
     */
    private y fetchSolutionDetail(String token, String targetId, SolutionDetail detail) {
        // Pages through the solution's targets, 100 per request, until a page comes back short.
        return
                p.d0(200L, TimeUnit.MILLISECONDS, g.a.i0.a.c()
                ).E(l -> o.a.a.e("Solution Targets call subscribed")
                ).f0(offset -> offset * 100L
                ).v(offset -> fetchSolutionTargets(token, targetId, offset)
                ).u0(odata -> odata.getValue().size() != 100
                ).f0(OdataHelper::getValue
                ).s(p::Z
                ).o(targetMapper
                ).w0(
                ).q(resList -> {
                    SolutionTypeData solType = new SolutionTypeData(detail.getType().getName(),
                            String.valueOf(detail.getType().getId()),
                            detail.getType().getPluralName(), detail.getType().getSortOrder());
                    PropertyData ppy = new PropertyData(detail.getProperty().getName(),
                            String.valueOf(detail.getProperty().getId()));
                    // The target count is 0, the customer id is -1 and the status is null, because
                    // detail supplies none of them. getSolutionList fills the same positions from
                    // the server.
                    SolutionData sol = new SolutionData(String.valueOf(detail.getId()), detail.getName(),
                            solType, ppy, 0, detail.getActive(), -1, null);

                    return w.v(new SolutionBundle(sol, resList));
                });
    }

    /**
     * The post methods only add the bearer header. Unlike the reads, they have no translate or
     * retry step.
     */
    public w<PendingSolution> postSolution(String token, PendingSolution solution) {
        return api.createSolution(bearerHeader(token), solution);
    }

    public w<PendingTarget> postTarget(String token, PendingTarget target) {
        return api.createTarget(bearerHeader(token), target);
    }

    public w<PendingTargetGroup> postTargetGroup(String token, PendingTargetGroup targetGroup) {
        return api.createTargetGroup(bearerHeader(token), targetGroup);
    }

    /**
     * Each error is logged and recorded to Crashlytics before the policies run. Auth, invalid or
     * missing-entity, unknown-host and unhandled errors get 0 retries. A missing device id uses
     * deviceIdRetries. Server and socket-timeout errors use maxRetries with a delay of 300.
     * Rate-limit errors use maxRetries with a delay of 1000. The list matches
     * AwareStatusClient.retryOnError.
     */
    public m.b.a<?> retryOnError(h_2<Throwable> errors) {
        return errors.s(o.a.a::c)
                .s(FirebaseCrashlytics.getInstance()::recordException)
                .N(seq ->
                        h_2.F(seq.n(ErrorRetryPolicies.retryOn(
                                        ErrorRetryPolicies.ErrorType.ERR_AUTH, 0)),
                                seq.n(ErrorRetryPolicies.retryOn(
                                        ErrorRetryPolicies.ErrorType.ERR_INVALID_DEVICE_ID, 0)),
                                seq.n(ErrorRetryPolicies.retryOn(
                                        ErrorRetryPolicies.ErrorType.ERR_NO_DEVICE_ID, AppConfig.deviceIdRetries)),
                                seq.n(ErrorRetryPolicies.retryOnWithDelay(
                                        ErrorRetryPolicies.ErrorType.ERR_SERVER, AppConfig.maxRetries, 300)),
                                seq.n(ErrorRetryPolicies.retryOnWithDelay(
                                        ErrorRetryPolicies.ErrorType.ERR_SOCKET_TIMEOUT, AppConfig.maxRetries, 300)),
                                seq.n(ErrorRetryPolicies.retryOn(
                                        ErrorRetryPolicies.ErrorType.ERR_NOT_FOUND, 0)),
                                seq.n(ErrorRetryPolicies.retryOn(
                                        ErrorRetryPolicies.ErrorType.ERR_UNKNOWN_HOST, 0)),
                                seq.n(ErrorRetryPolicies.retryOnWithDelay(
                                        ErrorRetryPolicies.ErrorType.ERR_RATE_LIMIT, AppConfig.maxRetries, 1000)),
                                seq.n(ErrorRetryPolicies.retryOn(
                                        ErrorRetryPolicies.ErrorType.ERR_UNHANDLED, 0)))
                );
    }

    /**
     * Maps each customer to a DeviceRecord. This call has no translate or retry step.
     */
    public w<List<DeviceRecord>> getCustomers(String token) {
        return this.api.getCustomers(bearerHeader(token))
                .q(odata -> p.Z(odata)
                        .f0(customer -> new DeviceRecord(customer.getId(), customer.getName(),
                                customer.getExternalId(), customer.getExternalIdSource(),
                                customer.getTimezoneId(), customer.isActive()))
                        .i(new LinkedList<>(), List::add));
    }

    /**
     * The value named solutionId is used as the PropertyId filter, unquoted.
     */
    public w<List<EquipmentCategory2>> getEquipmentItems(String token, String solutionId) {
        return this.api.getEquipmentCategories(
                bearerHeader(token),
                "Id, Description, IsActive, Name",
                String.format("PropertyId eq %s", solutionId))
                .q(categoryList -> fetchEquipmentItems(token, categoryList));
    }

    /**
     * Builds one DeviceSnapshot from the device's open assignments, meaning those where EndDate eq
     * null. The deployment target, solution, solution role, model and firmware version are read
     * without null checks, so each must be present.
     */
    public w<DeviceSnapshot> getDevices(String token, String deviceId) {
        return api.getDevice(
                bearerHeader(token),
                deviceId,
                "Id",
                "Property($select = name), Model($select = id, isActive, name), DeviceAssignments($select = id; $filter = EndDate eq null; $expand = DeploymentTarget($select = id, name; $expand = type), SolutionRole, Solution($select = name, id; $expand = type))"
        ).w(dev -> {
            // A missing property is stored as -1.
            long propId;
            Property prop = dev.getProperty();
            if (prop != null) {
                propId = prop.getId();
            } else {
                propId = -1L;
            }
            Solution assignment = dev.getSolution();
            DeploymentTarget depTarget = dev.getDeploymentTarget();
            Long targetId;

            // A target id of -1 is treated as "no target" and stored as null.
            if (depTarget.getId() != -1L) {
                targetId = Long.valueOf(depTarget.getId());
            } else {
                targetId = null;
            }
            String assignmentName;
            Long groupId;

            // With no group, the name is "" and the id is null.
            if (depTarget.getGroup() != null) {
                groupId = depTarget.getGroup().getId();
                assignmentName = depTarget.getGroup().getName();
            } else {
                assignmentName = "";
                groupId = null;
            }

            String changeDate = null;
            // A change date is kept only while the assignment has an open end date. Otherwise it
            // stays null.
            if (dev.hasOpenEndDate()) {
                changeDate = dev.getLatestChangeDate();
            }

            // A null customer id is stored as -1.
            long customerId;
            if (dev.getCustomerId() != null) {
                customerId = dev.getCustomerId();
            } else {
                customerId = -1L;
            }

            return new DeviceSnapshot(assignment.getId(),
                    null, null, null,
                    propId, targetId,
                    depTarget.getName(), depTarget.getType().getId(),
                    null, changeDate,
                    depTarget.getActive(), groupId, assignmentName, dev.getId(), dev.getSolutionRole().getId(),
                    null, dev.getModel().getName(), dev.getFirmwareVersion().getName(),
                    dev.getDeviceStatusId(), customerId, Collections.emptyList());
        });
    }

    /**
     * Only the property, solution role, solution and target ids are copied into a fresh
     * PendingDevice. Any other field on updatedDevice is not sent. The device id is passed
     * separately as its own argument.
     */
    public b postDevice(String token, PendingDevice updatedDevice) {
        String deviceId = updatedDevice.getDeviceId();
        PendingDevice pendingDevice = new PendingDevice();
        pendingDevice.setPropertyId(updatedDevice.getPropertyId());
        pendingDevice.setSolutionRoleId(updatedDevice.getSolutionRoleId());
        pendingDevice.setSolutionId(updatedDevice.getSolutionId());
        pendingDevice.setTargetId(updatedDevice.getTargetId());

        return api.updateDevice(bearerHeader(token), deviceId, pendingDevice);
    }

    /**
     * The same solutionId selects the detail record and filters the paged target requests in
     * fetchSolutionDetail.
     */
    public w<SolutionBundle> getSolutionDetail(String token, String solutionId) {
        return api.getSolutionDetail(
                bearerHeader(token),
                solutionId,
                "Id, Name, IsActive",
                "Type, Property"
        ).q(detail -> fetchSolutionDetail(token, solutionId, detail));
    }

    /**
     * The target's own id picks the record to update, and the whole target is sent as the body.
     */
    public b updateTarget(String token, PendingTarget target) {
        long targetId = target.getId();
        return api.updateDeploymentTarget(
                bearerHeader(token),
                targetId,
                target
        );
    }

    /**
     * Numeric ids and the solution type id become text.
     */
    public w<List<SolutionRoleData>> getRoles(String token) {
        return api.getSolutionRoles(bearerHeader(token))
                .q(roles -> p.Z(roles).f0(role -> new SolutionRoleData(role.getName(),
                        String.valueOf(role.getSolutionTypeId()),
                        String.valueOf(role.getId()), role.getSortOrder()))
                        .w0());
    }

    public w<List<SolutionTargetLink>> getSolutionTypeXrefs(String token) {
        return api.getSolutionTypeTargetTypeXrefs(bearerHeader(token))
                .q(xrefs -> p.Z(xrefs)
                        .f0(xref -> new SolutionTargetLink(String.valueOf(xref.getSolutionTypeId()),
                                String.valueOf(xref.getDeploymentTargetTypeId()), xref.getSortOrder()))
                        .i(new LinkedList<>(), List::add));
    }

    public w<List<SolutionTypeData>> getTargetTypes(String token) {
        return api.getSolutionTypes(bearerHeader(token))
                .q(solutionTypes -> p.Z(solutionTypes)
                        .f0(solutionType -> new SolutionTypeData(solutionType.getName(),
                                String.valueOf(solutionType.getId()), solutionType.getPluralName(),
                                solutionType.getSortOrder()))
                        .w0());
    }

    /**
     * Every solution gets an empty status placeholder. Its id is cast with (int), so any id
     * outside the int range wraps around. The type, property, target count, active flag and
     * customer id come straight from the response.
     */
    public w<List<SolutionData>> getSolutionList(String token) {
        // Pages through the solutions, 100 per request, until a page comes back short.
        return
                p.d0(200L, TimeUnit.MILLISECONDS, g.a.i0.a.c()
                ).E(l -> o.a.a.e("Solution call subscribed")
                ).f0(offset -> offset * 100L
                ).v(offset -> fetchSolutions(token, offset)
                ).u0(solData -> solData.size() != 100
                ).P(solData -> p.Z(solData)
                        .f0(sol -> new SolutionData(String.valueOf(sol.getId()),
                                sol.getName(), new SolutionTypeData(sol.getType().getName(),
                                String.valueOf(sol.getType().getId()),
                                sol.getType().getPluralName(), sol.getType().getSortOrder()),
                                new PropertyData(sol.getProperty().getName(),
                                        String.valueOf(sol.getProperty().getId())),
                                sol.getTargetCount(), sol.getActive(), sol.getCustomerId(),
                                new SolutionStatusData((int) sol.getId(), Collections.emptySet(),
                                        Collections.emptySet(), 0,
                                        0, Collections.emptyMap(),
                                        new Size(null, 0, 0))
                        ))).w0();
    }

    /**
     * targetId must parse as a long, or Long.parseLong throws NumberFormatException. The solution,
     * its type and property, and the target type are read without null checks.
     */
    public w<TargetInfo> getEquipmentItemDetail(String token, String targetId) {
        return this.api.getDeploymentTarget(
                bearerHeader(token),
                Long.parseLong(targetId),
                "Id, isActive, Name",
                "Equipment($select = Id, Name, CategoryId), Solution($select = Id, Name; $expand = Property), Type")
                .q(targetData -> {
                    // targetName holds the id as text, and the display name is carried separately.
                    String targetName = String.valueOf(targetData.getId());
                    String targetDisplayName = targetData.getName();
                    SolutionTypeData solutionType = new SolutionTypeData(targetData.getSolution().getType().getName(),
                            String.valueOf(targetData.getSolution().getType().getId()),
                            targetData.getSolution().getType().getPluralName(),
                            targetData.getSolution().getType().getSortOrder());
                    PropertyData solutionProperty = new PropertyData(targetData.getSolution().getProperty().getName(),
                            String.valueOf(targetData.getSolution().getProperty().getId()));
                    // As in fetchSolutionDetail, the target count is 0, the customer id is -1 and
                    // the status is null.
                    SolutionData solutionData = new SolutionData(String.valueOf(targetData.getSolution().getId()),
                            targetData.getSolution().getName(), solutionType, solutionProperty,
                            0, targetData.getSolution().getActive(), -1, null);
                    TypeData type = new TypeData(targetData.getType().getName(),
                            String.valueOf(targetData.getType().getId()),
                            targetData.getType().getSortOrder()
                    );

                    EquipmentItem2 equipmentItem = null;
                    EquipmentCategory2 equipmentCategory = null;
                    // Without equipment, both the item and the category stay null. With equipment,
                    // the category carries only its id, with an empty name and no items.
                    if (targetData.getEquipment() != null) {
                        String itemName = targetData.getEquipment().getName() == null ? ""
                                : targetData.getEquipment().getName();
                        equipmentItem = new EquipmentItem2(itemName, String.valueOf(targetData.getEquipment().getId()));
                        equipmentCategory = new EquipmentCategory2("",
                                String.valueOf(targetData.getEquipment().getCategoryId()), Collections.emptyList());
                    }

                    Long groupId = null;
                    String groupName = null;
                    // Group id and name are both null when there is no group.
                    if (targetData.getGroup() != null) {
                        groupId = targetData.getGroup().getId();
                        groupName = targetData.getGroup().getName();
                    }

                    return w.v(new TargetInfo(targetName, targetDisplayName, solutionData,
                            solutionProperty, type, equipmentItem, equipmentCategory,
                            targetData.getActive(), groupId, groupName));
                });
    }

    /**
     * The three numeric fields are set to 0. This call returns no counts for them.
     */
    public w<List<TargetGroupData>> getTargetGroups(String token, long customerId) {
        return api.getTargetGroups(bearerHeader(token), customerId)
                .q(targetGroups -> p.Z(targetGroups)
                        .f0(tgtGroup -> new TargetGroupData(tgtGroup.getId(), tgtGroup.getIsActive(),
                                tgtGroup.getName(), tgtGroup.getCustomerId(),
                                0, 0, 0))
                        .i(new LinkedList<>(), List::add));
    }

    public w<List<TypeData>> getDeploymentTargetTypes(String token) {
        return api.getDeploymentTargetTypes(bearerHeader(token))
                .q(types -> p.Z(types)
                        .f0(type -> new TypeData(type.getName(), String.valueOf(type.getId()), type.getSortOrder())
                        ).i(new LinkedList<>(), List::add)
                );
    }
}
