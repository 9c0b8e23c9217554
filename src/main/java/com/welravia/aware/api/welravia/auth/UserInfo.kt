package com.welravia.aware.api.welravia.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * The connect/userinfo answer. Serializable, because TokenStore keeps it in the account's user data
 * through an ObjectOutputStream. accountType is the role: "11", "141" or "17".
 */
@JsonClass(generateAdapter = true)
data class UserInfo(
    @Json(name = "sub") val sub: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "email") val email: String? = null,
    @Json(name = "accountType") val accountType: String = ""
) : Serializable
