/*
 * Reads live solution and device status from the current-status API and turns it into
 * SolutionStatusData and DeviceOutputData models. getSolutionStatuses translates errors, retries
 * through retryOnError and then applies solutionStatusMapper to the server's totals.
 * outputStatusMapper builds the same model by counting raw device outputs on the client, but no
 * public method here applies it. retryOnError uses the same per-error-type policies as
 * AwareConfigClient.
 */
package app.sync;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.welravia.aware.api.welravia.OdataHelper;
import com.welravia.aware.core.api.welravia.data.CurrentDeviceOutput;
import com.welravia.aware.core.api.welravia.data.CurrentSolutionStatus;
import com.welravia.aware.core.api.welravia.data.CurrentStatusApi;
import com.welravia.aware.core.api.welravia.data.DeviceOutput;
import com.welravia.aware.core.api.welravia.data.DeviceStatus;
import com.welravia.aware.core.api.welravia.data.GroupStatus;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.core.AppException;
import app.core.ErrorRetryPolicies;
import app.lifecycle.util.AppConfig;
import app.model.DeviceOutputData;
import app.model.Size;
import app.model.SolutionStatusData;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Like AwareConfigClient, it keeps only the injected API, and each call adds a bearer header.
 */
public class AwareStatusClient {
    private final CurrentStatusApi api;

    // Builds per-solution sets of active and idle devices from raw device outputs.
    private final SingleTransformer<List<CurrentDeviceOutput>, List<SolutionStatusData>> outputStatusMapper = sourceOutput ->
            sourceOutput.flatMap(rawOutput -> {
                        // Outputs are grouped by solution id. devNames spans all solutions, so a
                        // device is counted in the total only for the first solution it appears
                        // under.
                        Set<Integer> solutionIds = new HashSet<>();
                        Set<String> devNames = new HashSet<>();
                        SparseArray<Set<String>> activeDevices = new SparseArray<>();
                        SparseArray<Set<String>> inactiveDevices = new SparseArray<>();
                        SparseIntArray totalCounter = new SparseIntArray();

                        for (CurrentDeviceOutput currentOutput : rawOutput) {
                            DeviceOutput rawDevOut = currentOutput.getOutput();
                            // Outputs that lack a current solution or target id are skipped
                            // entirely and never counted.
                            int invalidDevice = rawDevOut.getCurrentSolutionId() == null
                                    || rawDevOut.getCurrentTargetId() == null ?
                                    1 : 0;
                            if (invalidDevice != 0) {
                                continue;
                            }
                            int solutionId = currentOutput.getOutput().getCurrentSolutionId();
                            // Upper-casing makes "dev1" and "DEV1" the same device.
                            String devName = rawDevOut.getId().toUpperCase();
                            if (!solutionIds.contains(solutionId)) {
                                solutionIds.add(solutionId);
                                activeDevices.put(solutionId, new HashSet<>());
                                inactiveDevices.put(solutionId, new HashSet<>());
                                totalCounter.put(solutionId, 0);
                            }
                            if (!devNames.contains(devName)) {
                                devNames.add(devName);
                                totalCounter.put(solutionId, totalCounter.get(solutionId) + 1);
                            }

                            // Active wins. An active output moves the device from idle to active,
                            // and the check below keeps a device that is already active out of
                            // idle. For example, DEV1 inactive then active gives active {DEV1},
                            // idle {} and total 1. The reverse order gives the same result.
                            if (currentOutput.isActive()) {
                                activeDevices.get(solutionId).add(devName);
                                inactiveDevices.get(solutionId).remove(devName);
                            }
                            if (!activeDevices.get(solutionId).contains(devName)) {
                                inactiveDevices.get(solutionId).add(devName);
                            }
                        }
                        List<SolutionStatusData> solutions = new LinkedList<>();
                        // The result order follows HashSet iteration over the solution ids, not
                        // the input order. The sets are copied, the active count is the size of
                        // the active set, and the group map and ungrouped size are empty.
                        for (int solutionId : solutionIds) {
                            Set<String> active = new HashSet<>(activeDevices.get(solutionId));
                            Set<String> idle = new HashSet<>(inactiveDevices.get(solutionId));
                            int total = totalCounter.get(solutionId);
                            solutions.add(new SolutionStatusData(
                                    solutionId,
                                    active,
                                    idle,
                                    total,
                                    active.size(),
                                    Collections.emptyMap(),
                                    new Size(null, 0, 0)
                            ));
                        }
                        return Single.just(solutions);
                    }
            );

    /**
     * Builds statuses from server-side totals and the targets' sensor states. Groups are keyed by
     * target group id, and a repeated id keeps the last entry. getGroupStatuses and
     * getUngroupedStatus must not be null.
     */
    private final SingleTransformer<List<CurrentSolutionStatus>, List<SolutionStatusData>> solutionStatusMapper = sourceOutput ->
            sourceOutput.flatMap(originalData -> {
                // One status is produced per input entry and in the same order. Total and active
                // counts come from the server instead of from counting targets.
                List<SolutionStatusData> preparedData = new ArrayList<>();
                for (CurrentSolutionStatus solution : originalData) {
                    Map<Long, Size> statusMap = new HashMap<>();
                    for (GroupStatus groupStatus : solution.getGroupStatuses()) {
                        statusMap.put(groupStatus.getTargetGroupId(), new Size(groupStatus.getTargetGroupId(),
                                groupStatus.getTotalCount(), groupStatus.getCompletedCount()));
                    }
                    // Each target's sensor goes into the online or the offline set by its flag.
                    Set<String> online = new HashSet<>();
                    Set<String> offline = new HashSet<>();
                    for (DeviceStatus target : solution.getTargets()) {
                        (target.isActive() ? online : offline).add(target.getDeviceId());
                    }
                    // The ungrouped size has a null group id to tell it apart from the per-group
                    // sizes in statusMap.
                    preparedData.add(new SolutionStatusData(solution.getSolutionId(),
                            online, offline,
                            solution.getTotalCount(), solution.getActiveCount(),
                            statusMap, new Size(null, solution.getUngroupedStatus().getTotalCount(),
                            solution.getUngroupedStatus().getCompletedCount())));
                }
                return Single.just(preparedData);
            });

    /**
     * For example, a token "abc" becomes "Bearer abc".
     */
    private String bearerHeader(String token) {
        return String.format("Bearer %s", token);
    }

    public org.reactivestreams.Publisher<?> retryOnError(Flowable<Throwable> errors) {
        // Each error is logged and recorded to Crashlytics once. publish then shares it among the
        // policies, and mergeArray joins their retry signals. The error types, retry counts and
        // delays are the same as in AwareConfigClient.retryOnError.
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

    public AwareStatusClient(CurrentStatusApi statusApi) {
        this.api = statusApi;
    }

    public Single<List<SolutionStatusData>> getSolutionStatuses(String token, Integer customerId) {
        // Errors are translated before retryWhen so that the policies can match on error type. The
        // mapper runs after the retry, so it works only on a successful response and a mapping
        // failure does not cause a new request.
        return api.getCurrentSolutionStatuses(bearerHeader(token), customerId)
                .onErrorResumeNext(error -> Single.error(AppException.translate(error)))
                .retryWhen(this::retryOnError)
                .compose(solutionStatusMapper);
    }

    /**
     * Each device output is mapped one-to-one into a DeviceOutputData, keeping the order of the
     * response's value list.
     */
    public Single<List<DeviceOutputData>> getDeviceCurrentOutputs(String token, String deviceId) {
        // The request is translated and retried before the value list is taken out of the OData
        // wrapper. Each output's device id, output id, type name and suffix, value, post date and
        // discrete label are kept as given.
        return api.getDeviceOutputs(bearerHeader(token), deviceId)
                .onErrorResumeNext(error -> Single.error(AppException.translate(error)))
                .retryWhen(this::retryOnError)
                .map(OdataHelper::getValue)
                .flatMapObservable(Observable::fromIterable)
                .map(out -> new DeviceOutputData(out.getDeviceId(), out.getOutputId(), out.getOutputTypeName(), out.getOutputTypeSuffix(),
                        out.getOutputValue(), out.getPostDate(), out.getDiscreteLabel()))
                .toList();
    }
}
