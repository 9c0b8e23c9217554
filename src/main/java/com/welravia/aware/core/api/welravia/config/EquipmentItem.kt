/*
 * Equipment item read from PascalCase JSON keys, with -1 ids and null name as defaults.
 */
package com.welravia.aware.core.api.welravia.config

import com.squareup.moshi.Json

class EquipmentItem(
    @Json(name = "Id") val id: Long = -1,
    @Json(name = "Name") val name: String? = null,
    @Json(name = "CategoryId") val categoryId: Long = -1
)
