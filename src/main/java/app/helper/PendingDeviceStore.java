/*
 * Gathers the parts of a pending device record through setters into BehaviorSubjects and builds a
 * PendingDevice on demand. The build uses the latest values and compares them with the last device
 * id and role id the caller sent. setEnabled must run before buildPendingDevice because its value
 * is unboxed. When enabled is true, the device id and role id must also be set, since they are
 * dereferenced and unboxed.
 */
package app.helper;

import com.welravia.aware.core.model.outbound.PendingDevice;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Observable;

public class PendingDeviceStore {

    private final BehaviorSubject<Long> solutionId =
        BehaviorSubject.create();

    private final BehaviorSubject<Long> roleId =
        BehaviorSubject.create();

    private final BehaviorSubject<Long> targetId =
            BehaviorSubject.create();

    private final BehaviorSubject<String> deviceId =
        BehaviorSubject.create();

    private final BehaviorSubject<Boolean> enabled =
        BehaviorSubject.create();

    /**
     * Returns null when the role id equals lastRoleId and the device id is unchanged,
     * meaning there is nothing to send.
     */
    public PendingDevice buildPendingDevice(final String lastDeviceId, final long lastRoleId) {

        final PendingDevice pendingDevice =
            new PendingDevice();
        final String currentDeviceId =
            deviceId.getValue();
        pendingDevice.setDeviceId(currentDeviceId);
        // A disabled device keeps the last device id and carries no target, role or solution id.
        if (!enabled.getValue()) {
            pendingDevice.setDeviceId(lastDeviceId);
            pendingDevice.setTargetId(null);
            pendingDevice.setSolutionRoleId(null);
            pendingDevice.setSolutionId(null);
            return pendingDevice;
        }
        // Example: role 7 with lastRoleId 7, and device "a" against "a", gives null; role 8, or
        // device "b", builds a full record.
        final boolean unchanged =
            roleId.getValue() == lastRoleId
                && currentDeviceId.equals(
                    lastDeviceId
                );
        if (unchanged) {
            return null;
        }
        // Target and solution ids are taken as last set, or null if they were never set.
        pendingDevice.setTargetId(
            targetId.getValue()
        );
        pendingDevice.setSolutionId(
            solutionId.getValue()
        );
        pendingDevice.setSolutionRoleId(
            roleId.getValue()
        );
        return pendingDevice;
    }

    /**
     * Completes all five subjects. getValue then returns null, so buildPendingDevice cannot be
     * used after this.
     */
    public void clearAll() {
        solutionId.onComplete();
        roleId.onComplete();
        targetId.onComplete();
        deviceId.onComplete();
        enabled.onComplete();
    }

    public Observable<Long> observeRoleId() {
        return roleId.hide();
    }

    public Observable<Boolean> observeEnabled() {
        return enabled.hide();
    }

    public void setDeviceId(String deviceId) {
        this.deviceId.onNext(deviceId);
    }

    public void setEnabled(boolean enabled) {
        this.enabled.onNext(enabled);
    }

    public void setSolutionId(long solutionId) {
        this.solutionId.onNext(solutionId);
    }

    public void setRoleId(long roleId) {
        this.roleId.onNext(roleId);
    }

    public void setTargetId(long targetId) {
        this.targetId.onNext(targetId);
    }
}
