package com.welravia.aware.api.welravia.devices

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of RegisterNewDevice.
 */
@JsonClass(generateAdapter = true)
data class DeviceRequest(
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String
)
