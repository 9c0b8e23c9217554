package com.welravia.aware.api.welravia.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The connect/token answer. empty() stands for "no token": its access token is "".
 */
@JsonClass(generateAdapter = true)
data class Oauth2Token(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "expires_in") val expiresIn: Long,
    @Json(name = "token_type") val tokenType: String,
    @Json(name = "refresh_token") val refreshToken: String
) {
    companion object {
        fun empty(): Oauth2Token = Oauth2Token("", 0L, "", "")
    }
}
