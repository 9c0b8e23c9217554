package com.welravia.aware.core.api.welravia.data

import com.squareup.moshi.JsonClass

/**
 * Keys are the property names. outputTypeSuffix and discreteLabel may be null.
 */
@JsonClass(generateAdapter = true)
class DeviceCurrentOutput(
    val deviceId: String = "",
    val outputId: Long = -1,
    val outputTypeName: String = "",
    val outputTypeSuffix: String? = null,
    val outputValue: Double = 0.0,
    val postDate: String = "",
    val discreteLabel: String? = null
)
