package com.welravia.aware.core.api.welravia.config

import com.squareup.moshi.Json

/**
 * targetCount reads the OData count annotation of the expanded DeploymentTargets.
 */
class Solution(
    @Json(name = "Id") val id: Long = -1,
    @Json(name = "Name") val name: String = "",
    @Json(name = "IsActive") val active: Boolean = false,
    @Json(name = "Property") val property: Property = Property(),
    @Json(name = "Type") val type: SolutionType = SolutionType(),
    @Json(name = "DeploymentTargets@odata.count") val targetCount: Int = 0,
    @Json(name = "CustomerId") val customerId: Int = -1
)
