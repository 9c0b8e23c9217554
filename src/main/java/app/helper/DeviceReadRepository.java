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
 * Repository that reads the configuration lists the sync stores: customers, equipment, solutions,
 * solution types, roles and type links, and target types.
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
     * instead of the client's raw error.
     */
    public Single<List<DeviceRecord>> listCustomers(String token) {
        return remoteSource.getCustomers(token).onErrorResumeNext(error -> Single.error(AppException.translate(error)));
    }

    public Single<List<EquipmentCategoryData>> listEquipmentCategories(String token, String propertyId) {
        return remoteSource.getEquipmentItems(token, propertyId).onErrorResumeNext(error -> Single.error(AppException.translate(error)));
    }

    public Single<List<SolutionRoleData>> listSolutionRoles(String token) {
        return remoteSource.getRoles(token).onErrorResumeNext(error -> Single.error(AppException.translate(error)));
    }

    public Single<List<SolutionTargetLink>> listSolutionTypeXrefs(String token) {
        return remoteSource.getSolutionTypeXrefs(token).onErrorResumeNext(error -> Single.error(AppException.translate(error)));
    }

    public Single<List<SolutionTypeData>> listSolutionTypes(String token) {
        return remoteSource.getSolutionTypes(token).onErrorResumeNext(error -> Single.error(AppException.translate(error)));
    }

    public Single<List<SolutionData>> listSolutions(String token) {
        return remoteSource.getSolutionList(token).onErrorResumeNext(error -> Single.error(AppException.translate(error)));
    }

    public Single<List<TypeData>> listTargetTypes(String token) {
        return remoteSource.getDeploymentTargetTypes(token).onErrorResumeNext(error -> Single.error(AppException.translate(error)));
    }
}
