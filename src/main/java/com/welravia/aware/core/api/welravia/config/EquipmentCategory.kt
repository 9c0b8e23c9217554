package com.welravia.aware.core.api.welravia.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Description has no default, so it is null when absent.
 */
@JsonClass(generateAdapter = true)
class EquipmentCategory(
    @Json(name = "Id") val id: Long = -1,
    @Json(name = "Description") val description: String?,
    @Json(name = "IsActive") val active: Boolean = false,
    @Json(name = "Name") val name: String = ""
)
