package app.di;

import app.helper.PendingDeviceStore;
import app.model.Defaults;

/**
 * Provides pending device store instances.
 */
public class PendingDeviceStoreProvider {

	/**
	 * Creates a new pending device store instance.
	 * @param solutionId Solution ID
	 * @param targetId Target ID
	 * @param deviceId Device ID
	 * @return Configured pending device store
	 */
	static PendingDeviceStore providePendingDeviceStore(Long solutionId, Long targetId, String deviceId) {
		final PendingDeviceStore deviceStore = new PendingDeviceStore();
		// A null solutionId leaves the store's own value in place.
		if (solutionId != null) {
			deviceStore.setSolutionId(solutionId);
		}
		if (deviceId != null) {
			deviceStore.setDeviceId(deviceId);
		}
		// Enabled only when both targetId and deviceId are present; a device id alone leaves it
		// disabled.
		deviceStore.setEnabled(targetId != null && deviceId != null);
		// A missing targetId falls back to the parsed default; Long.parseLong throws
		// NumberFormatException if that text is not a decimal long.
		deviceStore.setTargetId(targetId != null ? targetId : Long.parseLong(Defaults.emptyTarget.getId()));
		return deviceStore;
	}
}
