package com.welravia.aware.core.api.welravia.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Id has no default, so an object without it fails to parse.
 */
@JsonClass(generateAdapter = true)
class DeviceOutput(
    @Json(name = "Id") val id: String,
    @Json(name = "CurrentPrimaryAssignmentDeploymentTargetId") val currentTargetId: Int? = null,
    @Json(name = "CurrentPrimaryAssignmentSolutionId") val currentSolutionId: Int? = null
)
