package com.welravia.aware.api.welravia.multiauth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One building user of the signed-in vendor (MultiLoginAuth Users, with the building expanded).
 */
@JsonClass(generateAdapter = true)
data class User(
    @Json(name = "id") val id: Long,
    @Json(name = "userName") val userName: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "accountType") val accountType: String? = null,
    @Json(name = "building") val building: Building
)
