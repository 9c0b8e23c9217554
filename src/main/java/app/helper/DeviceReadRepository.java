package app.helper;

import app.core.AppException;
import app.sync.AwareConfigClient;
import app.model.DeviceRecord;
import app.model.EquipmentCategoryData;
import app.model.SolutionData;
import app.model.SolutionRoleData;
import app.model.SolutionTypeData;
import app.model.SolutionTargetLink;
import app.model.TypeData;

import io.reactivex.Single;

import java.util.List;

/**
 * Repository that allows users to read properties, groups, devices, and statuses
 */
public class DeviceReadRepository {

    /**
     * The only field. Every list call goes straight to this client, and nothing is stored.
     */
    private final AwareConfigClient remoteSource;

    /**
     * Constructs a new DeviceReadRepository instance.
     * @param remoteSource AwareConfigClient used for configuration requests
     */
    public DeviceReadRepository(AwareConfigClient remoteSource) {
        this.remoteSource = remoteSource;
    }

    /**
     * Every method passes failures through AppException.translate, so callers get its result
     * instead of the client's raw error. Method names differ from the client calls they make:
     * listProperties calls getCustomers.
     */
    public Single<List<DeviceRecord>> listProperties(String authority) {
        return remoteSource.getCustomers(authority).onErrorResumeNext(error -> Single.error(AppException.translate(error)));
    }

    public Single<List<EquipmentCategoryData>> listGroups(String authority, String code) {
        return remoteSource.getEquipmentItems(authority, code).onErrorResumeNext(error -> Single.error(AppException.translate(error)));
    }

    public Single<List<SolutionRoleData>> listDevices(String authority) {
        return remoteSource.getRoles(authority).onErrorResumeNext(error -> Single.error(AppException.translate(error)));
    }

    public Single<List<SolutionTargetLink>> listRoles(String authority) {
        return remoteSource.getSolutionTypeXrefs(authority).onErrorResumeNext(error -> Single.error(AppException.translate(error)));
    }

    public Single<List<SolutionTypeData>> listSolutions(String authority) {
        return remoteSource.getTargetTypes(authority).onErrorResumeNext(error -> Single.error(AppException.translate(error)));
    }

    public Single<List<SolutionData>> listTargets(String authority) {
        return remoteSource.getSolutionList(authority).onErrorResumeNext(error -> Single.error(AppException.translate(error)));
    }

    public Single<List<TypeData>> listStatuses(String authority) {
        return remoteSource.getDeploymentTargetTypes(authority).onErrorResumeNext(error -> Single.error(AppException.translate(error)));
    }
}
