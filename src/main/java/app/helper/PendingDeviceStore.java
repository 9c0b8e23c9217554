package app.helper;

import com.welravia.aware.core.model.outbound.PendingDevice;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Observable;

/**
 * Collects the device selection pieces one at a time and builds a PendingDevice from them when
 * asked.
 */
public class PendingDeviceStore {

    private final BehaviorSubject<Long> propertyId =
        BehaviorSubject.create();

    private final BehaviorSubject<Long> userId =
        BehaviorSubject.create();

    private final BehaviorSubject<Long> deviceId =
            BehaviorSubject.create();

    private final BehaviorSubject<String> deviceName =
        BehaviorSubject.create();

    private final BehaviorSubject<Boolean> enabled =
        BehaviorSubject.create();

    /**
     * Returns null when the user id equals lastUnitId and the name is unchanged, meaning there is
     * nothing to send.
     */
    public PendingDevice buildPendingDevice(final String lastDeviceName, final long lastUnitId) {

        final PendingDevice pendingDevice =
            new PendingDevice();
        final String currentDeviceName =
            deviceName.getValue();
        pendingDevice.setDeviceId(currentDeviceName);
        // A disabled device keeps the last known name and carries no target, role or solution id.
        if (!enabled.getValue()) {
            pendingDevice.setDeviceId(lastDeviceName);
            pendingDevice.setTargetId(null);
            pendingDevice.setSolutionRoleId(null);
            pendingDevice.setSolutionId(null);
            return pendingDevice;
        }
        final boolean completed =
            userId.getValue() == lastUnitId
                && currentDeviceName.equals(
                    lastDeviceName
                );
        if (completed) {
            return null;
        }
        // Target id comes from deviceId, solution id from propertyId, and role id from userId.
        pendingDevice.setTargetId(
            deviceId.getValue()
        );
        pendingDevice.setSolutionId(
            propertyId.getValue()
        );
        pendingDevice.setSolutionRoleId(
            userId.getValue()
        );
        return pendingDevice;
    }

    public void clearAll() {
        propertyId.onComplete();
        userId.onComplete();
        deviceId.onComplete();
        deviceName.onComplete();
        enabled.onComplete();
    }

    public Observable<Long> observeUserId() {
        return userId.hide();
    }

    public Observable<Boolean> observeEnabled() {
        return enabled.hide();
    }

    public void setDeviceName(String deviceName) {
        this.deviceName.onNext(deviceName);
    }

    public void setEnabled(boolean enabled) {
        this.enabled.onNext(enabled);
    }

    public void setPropertyId(long propertyId) {
        this.propertyId.onNext(propertyId);
    }

    public void setUserId(long userId) {
        this.userId.onNext(userId);
    }

    public void setDeviceId(long deviceId) {
        this.deviceId.onNext(deviceId);
    }
}
