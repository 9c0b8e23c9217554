/*
 * Maps a detailed solution view that adds its deployment targets to the basic fields, with each
 * other field defaulting when its key is absent.
 */
package com.welravia.aware.api.welravia.iotconfig

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.welravia.aware.core.api.welravia.config.DeploymentTarget
import com.welravia.aware.core.api.welravia.config.Property
import com.welravia.aware.core.api.welravia.config.SolutionType

@JsonClass(generateAdapter = true)
class SolutionDetail(
    @Json(name = "Id") val id: Long = -1L,
    @Json(name = "Name") val name: String = "",
    @Json(name = "IsActive") val active: Boolean = false,
    @Json(name = "Type") val type: SolutionType = SolutionType(),
    @Json(name = "Property") val property: Property = Property(),
    targets: List<DeploymentTarget>?,
) {
    /**
     * The list is copied with toList, so later changes to the list passed in do not show here;
     * null stays null.
     */
    @Json(name = "DeploymentTargets")
    val targets: List<DeploymentTarget>? = targets?.toList()
}
