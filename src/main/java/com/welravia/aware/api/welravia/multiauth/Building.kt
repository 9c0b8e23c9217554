package com.welravia.aware.api.welravia.multiauth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The building a multi-login user belongs to.
 */
@JsonClass(generateAdapter = true)
data class Building(
    @Json(name = "id") val id: Long = -1L,
    @Json(name = "name") val name: String = "",
    @Json(name = "address") val address: String? = null,
    @Json(name = "phone") val phone: String? = null
)
