/*
 * Property id and name from PascalCase JSON keys; id defaults to -1.
 */
package com.welravia.aware.core.api.welravia.config

import com.squareup.moshi.Json

class Property(
    @Json(name = "Id") val id: Long = -1,
    @Json(name = "Name") val name: String = ""
)
