package app.common;

import com.welravia.aware.api.welravia.devices.DeviceRequest;

public final class AwareAuthConstants {

	/**
	 * The request that registers this device: the same one as AppConstants.deviceRequest.
	 */
	public static final DeviceRequest DEFAULT_DEVICE_REQUEST = AppConstants.deviceRequest;
}
