/*
 * Holds a device record decoded by Moshi from JSON with capitalized keys, where every field has a
 * default so absent keys fall back to empty values. The derived properties treat the last entry of
 * deviceAssignments as the current one, and substitute a fresh default object when the list is
 * empty.
 */
package com.welravia.aware.core.api.welravia.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Device(
    @Json(name = "Id") val id: String = "",
    @Json(name = "Property") val property: Property? = null,
    @Json(name = "Model") val model: DeviceModel = DeviceModel(),
    @Json(name = "FirmwareVersion") val firmwareVersion: FirmwareVersion = FirmwareVersion(),
    @Json(name = "DeviceAssignments") val deviceAssignments: List<DeviceAssignment> = emptyList(),
    @Json(name = "DeviceStatusId") val deviceStatusId: Int? = null,
    @Json(name = "CustomerId") val customerId: Long? = null
) {
    /**
     * Null only when there are no assignments, since changeDate itself defaults to an empty string
     * rather than null.
     */
    val latestChangeDate: String?
        get() = deviceAssignments.lastOrNull()?.changeDate
    /**
     * With an empty assignment list this yields Solution() instead of null, so callers need no
     * null check.
     */
    val solution: Solution
        get() = deviceAssignments.lastOrNull()?.solution ?: Solution()
    val solutionRole: SolutionRole
        get() = deviceAssignments.lastOrNull()?.solutionRole ?: SolutionRole()
    val deploymentTarget: DeploymentTarget
        get() = deviceAssignments.lastOrNull()?.target ?: DeploymentTarget()

    // True only when there is an assignment and the latest one has no end date.
    val hasOpenEndDate: Boolean
        get() = deviceAssignments.isNotEmpty() && deviceAssignments.lastOrNull()?.endDate == null
}
