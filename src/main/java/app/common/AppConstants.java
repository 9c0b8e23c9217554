/*
 * Holds one shared DeviceRequest, created once when the class loads.
 */
package app.common;

import com.welravia.aware.api.welravia.devices.DeviceRequest;

public class AppConstants {

	public static final DeviceRequest deviceRequest = new DeviceRequest("Aware App - Android", "");
}
