package com.welravia.aware.api.welravia

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An OData collection page: the items and, when there are more, the link to the next page.
 */
@JsonClass(generateAdapter = true)
data class OdataHelper<T>(
    @Json(name = "value") val value: List<T>,
    @Json(name = "@odata.nextLink") val odataNextLink: String?,
    @Json(name = "nextLink") val nextLink: String?
)
