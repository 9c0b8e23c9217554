package com.welravia.aware.api.welravia.devices

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Answer of RegisterNewDevice: the id the device sends from now on.
 */
@JsonClass(generateAdapter = true)
data class DeviceResponse(
    @Json(name = "deviceId") val deviceId: String
)
