/*
 * Solution role tied to a type by solutionTypeId; -1, false and empty name are the defaults.
 */
package com.welravia.aware.core.api.welravia.config

import com.squareup.moshi.Json

class SolutionRole(
    @Json(name = "Id") val id: Long = -1,
    @Json(name = "IsActive") val isActive: Boolean = false,
    @Json(name = "Name") val name: String = "",
    @Json(name = "SolutionTypeId") val solutionTypeId: Long = -1
)
