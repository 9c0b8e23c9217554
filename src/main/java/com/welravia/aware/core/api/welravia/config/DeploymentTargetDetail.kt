/*
 * Holds one deployment target as read from JSON, with defaults for every field except equipment
 * and group, which are nullable and must be passed explicitly when constructed in code.
 */
package com.welravia.aware.core.api.welravia.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.welravia.aware.core.api.welravia.config.DeploymentTarget.Group

@JsonClass(generateAdapter = true)
class DeploymentTargetDetail(

    @Json(name = "Id")
    val id: Long = -1,

    @Json(name = "Name")
    val name: String = "",

    @Json(name = "IsActive")
    val active: Boolean = false,

    @Json(name = "Type")
    val type: Type = Type(),

    @Json(name = "Equipment")
    val equipment: EquipmentItem?,

    @Json(name = "Solution")
    val solution: Solution = Solution(),

    @Json(name = "Group")
    val group: Group?
)
