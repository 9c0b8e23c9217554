package com.welravia.aware.api.welravia.multiauth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Answer of GetTokensForUser: the tokens of one building user.
 */
@JsonClass(generateAdapter = true)
data class MultiAuthToken(
    @Json(name = "accessToken") val accessToken: String,
    @Json(name = "refreshToken") val refreshToken: String
)
