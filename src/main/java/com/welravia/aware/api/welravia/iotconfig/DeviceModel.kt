/*
 * Describes a device model read from JSON under capitalized keys; a missing key takes its default,
 * which is -1 for IDs and false or empty otherwise.
 */
package com.welravia.aware.api.welravia.iotconfig

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DeviceModel (
        @Json(name = "Id") val id: Long = -1L,
        @Json(name = "IsActive") val isActive: Boolean = false,
        @Json(name = "Description") val description: String = "",
        @Json(name = "TypeId") val typeId: Long = -1L,
        @Json(name = "Name") val name: String = ""
) {
}
