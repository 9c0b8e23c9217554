/*
 * Moshi model of a solution record that maps capitalized JSON keys onto properties, and falls back
 * to the declared defaults for keys that are absent.
 */
package com.welravia.aware.core.api.welravia.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SolutionDetail(
        @Json(name = "Id")
        val id: Long = -1,

        @Json(name = "Name")
        val name: String = "",

        @Json(name = "IsActive")
        val active: Boolean = false,

        @Json(name = "Type")
        val type: SolutionType = SolutionType(),

        @Json(name = "Property")
        val property: Property = Property(),

        targets: List<DeploymentTarget>?
) {
        /**
         * The list passed in is copied with toList(), so later changes to the caller's list don't
         * show here; a null argument stays null.
         */
        @Json(name = "DeploymentTargets")
        val targets: List<DeploymentTarget>? = targets?.toList()
}
