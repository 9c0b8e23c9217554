/*
 * Holds one deployment target as the service's JSON sends it. Each JSON key is mapped to a Kotlin
 * property.
 */
package com.welravia.aware.api.welravia.iotconfig

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.welravia.aware.core.api.welravia.config.EquipmentItem
import com.welravia.aware.core.api.welravia.config.Type

/**
 * Equipment has no default, so a missing key gives null. The other absent keys take the defaults
 * shown, such as Id becoming -1.
 */
@JsonClass(generateAdapter = true)
class DeploymentTargetDetail(
    @Json(name = "Id") val id: Long = -1,
    @Json(name = "Name") val name: String = "",
    @Json(name = "IsActive") val active: Boolean = false,
    @Json(name = "Type") val type: Type = Type(),
    @Json(name = "Equipment") val equipment: EquipmentItem?,
    @Json(name = "Solution") val solution: Solution = Solution()
)
