package com.welravia.aware.api.welravia

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An OData list answer: the page of values and, when more pages follow, the link to the next one.
 */
@JsonClass(generateAdapter = true)
class OdataHelper<T>(
    @Json(name = "value") val value: List<T>,
    @Json(name = "@odata.nextLink") val odataNextLink: String?,
    @Json(name = "nextLink") val nextLink: String?
)
