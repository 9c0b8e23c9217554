/*
 * Solution role mapped to the JSON keys Id, IsActive and Name, each with a default when missing.
 */
package com.welravia.aware.api.welravia.iotconfig

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SolutionRole(
    @Json(name = "Id")
    val id: Long = -1,
    @Json(name = "IsActive")
    val isActive: Boolean = false,
    @Json(name = "Name")
    val name: String = ""
)
