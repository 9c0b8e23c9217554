package app.di;

import app.helper.PendingDeviceStore;
import app.model.Defaults;

/**
 * Provides pending device store instances.
 */
public class PendingDeviceStoreProvider {

	/**
	 * Creates a new pending device store instance.
	 * @param propertyId Property ID
	 * @param deviceId Device ID
	 * @param deviceName Device name
	 * @return Configured pending device store
	 */
	static PendingDeviceStore providePendingDeviceStore(Long propertyId, Long deviceId, String deviceName) {
		final PendingDeviceStore deviceStore = new PendingDeviceStore();
		// A null propertyId leaves the store's own value in place.
		if (propertyId != null) {
			deviceStore.setPropertyId(propertyId);
		}
		if (deviceName != null) {
			deviceStore.setDeviceName(deviceName);
		}
		// Enabled only when both deviceId and deviceName are present; a name alone leaves it
		// disabled.
		deviceStore.setEnabled(deviceId != null && deviceName != null);
		// A missing deviceId falls back to the parsed default; Long.parseLong throws
		// NumberFormatException if that text is not a decimal long.
		deviceStore.setDeviceId(deviceId != null ? deviceId : Long.parseLong(Defaults.emptyUser.getId()));
		return deviceStore;
	}
}
