package app.helper;

import com.welravia.aware.core.model.outbound.PendingDevice;

import g.a.j0.a;
import g.a.p;

/**
 * Collects the device selection pieces one at a time and builds a PendingDevice from them when
 * asked.
 */
public class PendingDeviceStore {

    private final a<Long> propertyId =
        a.B0();

    private final a<Long> userId =
        a.B0();

    private final a<Long> deviceId =
            a.B0();

    private final a<String> deviceName =
        a.B0();

    private final a<Boolean> enabled =
        a.B0();

    /**
     * Returns null when the user id equals lastUnitId and the name is unchanged, meaning there is
     * nothing to send.
     */
    public PendingDevice buildPendingDevice(final String lastDeviceName, final long lastUnitId) {

        final PendingDevice pendingDevice =
            new PendingDevice();
        final String currentDeviceName =
            deviceName.D0();
        pendingDevice.setDeviceId(currentDeviceName);
        // A disabled device keeps the last known name and carries no target, role or solution id.
        if (!enabled.D0()) {
            pendingDevice.setDeviceId(lastDeviceName);
            pendingDevice.setTargetId(null);
            pendingDevice.setSolutionRoleId(null);
            pendingDevice.setSolutionId(null);
            return pendingDevice;
        }
        final boolean completed =
            userId.D0() == lastUnitId
                && currentDeviceName.equals(
                    lastDeviceName
                );
        if (completed) {
            return null;
        }
        // Target id comes from deviceId, solution id from propertyId, and role id from userId.
        pendingDevice.setTargetId(
            deviceId.D0()
        );
        pendingDevice.setSolutionId(
            propertyId.D0()
        );
        pendingDevice.setSolutionRoleId(
            userId.D0()
        );
        return pendingDevice;
    }

    public void clearAll() {
        propertyId.a();
        userId.a();
        deviceId.a();
        deviceName.a();
        enabled.a();
    }

    public p<Long> observeUserId() {
        return userId.a0();
    }

    public p<Boolean> observeEnabled() {
        return enabled.a0();
    }

    public void setDeviceName(String deviceName) {
        this.deviceName.e(deviceName);
    }

    public void setEnabled(boolean enabled) {
        this.enabled.e(enabled);
    }

    public void setPropertyId(long propertyId) {
        this.propertyId.e(propertyId);
    }

    public void setUserId(long userId) {
        this.userId.e(userId);
    }

    public void setDeviceId(long deviceId) {
        this.deviceId.e(deviceId);
    }
}
