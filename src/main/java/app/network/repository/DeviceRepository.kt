package app.network.repository

import com.squareup.moshi.Moshi
import com.welravia.aware.api.welravia.devices.DeviceRequest
import com.welravia.aware.api.welravia.devices.DeviceResponse
import com.welravia.aware.api.welravia.devices.DevicesClient
import okhttp3.OkHttpClient

/**
 * Registers this device with the Devices service.
 */
class DeviceRepository(baseUrl: String, client: OkHttpClient, moshi: Moshi) {

    private val devicesClient = DevicesClient(baseUrl, client, moshi)

    /**
     * Blocks until the new device id arrives.
     */
    fun registerDevice(accessToken: String, request: DeviceRequest): DeviceResponse =
        devicesClient.registerDevice(String.format("Bearer %s", accessToken), request).blockingGet()
}
