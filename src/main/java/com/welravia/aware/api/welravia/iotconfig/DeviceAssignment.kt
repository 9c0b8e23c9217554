/*
 * Holds one device assignment read from JSON. It links a device and its ID to a solution role, a
 * deployment target and a solution, and keeps the end and change dates as strings.
 */
package com.welravia.aware.api.welravia.iotconfig

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.welravia.aware.core.api.welravia.config.DeploymentTarget
import com.welravia.aware.core.api.welravia.config.Device

/**
 * Keys missing from the JSON take the defaults shown, and endDate is the only property that may
 * hold null.
 */
@JsonClass(generateAdapter = true)
class DeviceAssignment (
        @Json(name = "Id") val id: Long = -1L,
        @Json(name = "DeviceId") val deviceId: String = "",
        @Json(name = "SolutionRole") val solutionRole: SolutionRole = SolutionRole(),
        @Json(name = "Device") val device: Device = Device(),
        @Json(name = "DeploymentTarget") val target: DeploymentTarget = DeploymentTarget(),
        @Json(name = "Solution") val solution: Solution = Solution(),
        @Json(name = "EndDate") val endDate: String?,
        @Json(name = "ChangeDate") val changeDate: String = ""
) {
}
