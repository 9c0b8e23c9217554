package app.di;

import app.helper.PendingDeviceStore;
import app.model.Defaults;

/**
 * Provides pending device store instances.
 */
public class SessionProvider {

	/**
	 * Creates a new pending device store instance.
	 * @param propertyId Property ID
	 * @param deviceId Device ID
	 * @param deviceName Device name
	 * @return Configured pending device store
	 */
	static PendingDeviceStore provideSession(Long propertyId, Long deviceId, String deviceName) {
		final PendingDeviceStore session = new PendingDeviceStore();
		// A null propertyId leaves the store's own value in place.
		if (propertyId != null) {
			session.setSolutionId(propertyId);
		}
		if (deviceName != null) {
			session.setDeviceId(deviceName);
		}
		// Enabled only when both deviceId and deviceName are present; a name alone leaves it
		// disabled.
		session.setEnabled(deviceId != null && deviceName != null);
		// A missing deviceId falls back to the parsed default; Long.parseLong throws
		// NumberFormatException if that text is not a decimal long.
		session.setTargetId(deviceId != null ? deviceId : Long.parseLong(Defaults.emptyTarget.getId()));
		return session;
	}
}
