/*
 * Maps one JSON assignment record linking a device to a solution, role and deployment target;
 * Device reads the last of these through its derived properties.
 */
package com.welravia.aware.core.api.welravia.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * endDate is the only parameter without a default, so Kotlin callers must always pass it.
 */
@JsonClass(generateAdapter = true)
class DeviceAssignment(
    @Json(name = "Id") val id: Long = -1,
    @Json(name = "DeviceId") val deviceId: String = "",
    @Json(name = "SolutionRole") val solutionRole: SolutionRole = SolutionRole(),
    @Json(name = "Device") val device: Device = Device(),
    @Json(name = "DeploymentTarget") val target: DeploymentTarget = DeploymentTarget(),
    @Json(name = "Solution") val solution: Solution = Solution(),
    @Json(name = "EndDate") val endDate: String?,
    @Json(name = "ChangeDate") val changeDate: String = ""
)
