/*
 * Moshi model of a target group with camel-case JSON keys; a missing id or customerId becomes -1,
 * isActive false and name empty.
 */
package com.welravia.aware.core.api.welravia.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TargetGroup(
        @Json(name = "id")
        val id: Long = -1,

        @Json(name = "isActive")
        val isActive: Boolean = false,

        @Json(name = "name")
        val name: String = "",

        @Json(name = "customerId")
        val customerId: Long = -1
)
