/*
 * Solution type from PascalCase JSON, defaulting to id -1, inactive, empty name and code.
 */
package com.welravia.aware.core.api.welravia.config

import com.squareup.moshi.Json

class SolutionType(
    @Json(name = "Id") val id: Long = -1,
    @Json(name = "IsActive") val isActive: Boolean = false,
    @Json(name = "Name") val name: String = "",
    @Json(name = "TwoLetterCode") val twoLetterCode: String = ""
)
