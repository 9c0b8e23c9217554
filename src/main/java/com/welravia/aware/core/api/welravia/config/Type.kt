/*
 * The Moshi adapter reads Id, IsActive and Name; missing keys keep -1, false and empty.
 */
package com.welravia.aware.core.api.welravia.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Type(
    @Json(name = "Id") val id: Long = -1,
    @Json(name = "IsActive") val isActive: Boolean = false,
    @Json(name = "Name") val name: String = ""
)
