/*
 * Pairs a solution type with a deployment target type; ids default to -1, flag to false.
 */
package com.welravia.aware.core.api.welravia.config

import com.squareup.moshi.Json

class SolutionTypeTargetTypeXref(
    @Json(name = "SolutionTypeId") val solutionTypeId: Long = -1,
    @Json(name = "DeploymentTargetTypeId") val deploymentTargetTypeId: Long = -1,
    @Json(name = "IsActive") val isActive: Boolean = false
)
