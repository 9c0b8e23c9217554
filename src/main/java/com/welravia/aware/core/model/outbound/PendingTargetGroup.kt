/*
 * Moshi serializes the group under the listed JSON names, and every field may be left null.
 */
package com.welravia.aware.core.model.outbound

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PendingTargetGroup(
    @Json(name = "id") var id: Long? = null,
    @Json(name = "name") var name: String? = null,
    @Json(name = "customerId") var customerId: Long? = null,
    @Json(name = "isActive") var isActive: Boolean? = null
)
