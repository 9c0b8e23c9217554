/*
 * Reads a customer record from JSON through a generated Moshi adapter; absent fields keep their
 * defaults of -1 for numbers, an empty name and inactive.
 */
package com.welravia.aware.core.api.welravia.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Customer(
    @Json(name = "id") val id: Long = -1,

    @Json(name = "name") val name: String = "",

    @Json(name = "isActive") val active: Boolean = false,

    @Json(name = "externalId") val externalId: Long = -1,

    @Json(name = "externalIdSource") val externalIdSource: Long = -1,

    @Json(name = "timeZoneId") val timezoneId: Long = -1

)
