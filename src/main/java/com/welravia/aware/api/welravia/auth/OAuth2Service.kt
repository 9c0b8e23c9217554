package com.welravia.aware.api.welravia.auth

import com.squareup.moshi.Moshi
import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Exposes the OAuth2 API endpoints as RxJava [Single]s.
 */
class OAuth2Service(url: String, client: OkHttpClient, moshi: Moshi) {
    /**
     * Every call returns a Single and parses its body with the given Moshi. Retrofit requires url
     * to end in "/", or build throws, and the relative "connect/..." paths resolve beneath it.
     */
    private val oauth2Api = Retrofit.Builder()
        .baseUrl(url)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(client)
        .build()
        .create(OAuth2Api::class.java)

    /**
     * Sends a request to the oauth2Api service to refresh the OAuth2 session.
     * Returns a [Single] which emits when the HTTP response to the request is received.
     */
    fun refreshToken(
        clientCredentials: String,
        refreshToken: String,
        scope: String
    ): Single<Oauth2Token> = oauth2Api.refreshToken(clientCredentials, "refresh_token", refreshToken, scope)

    /**
     * Sends a request to the oauth2Api service to request a new OAuth2 session.
     * Returns a [Single] which emits when the HTTP response to the request is received.
     */
    fun requestToken(
        clientCredentials: String,
        grantType: String,
        username: String,
        password: String,
        scope: String
    ): Single<Oauth2Token> = oauth2Api.requestToken(clientCredentials, grantType, username, password, scope)

    /**
     * Sends a request to the oauth2Api service to fetch the user info.
     * Returns a [Single] which emits when the HTTP response to the request is received.
     */
    fun getUserInfo(authorization: String): Single<UserInfo> {
        return oauth2Api.getUserInfo(authorization)
    }

    /**
     * Used internally to send requests.
     */
    interface OAuth2Api {
        /**
         * clientCredentials is sent as the whole Authorization header value. The wrapper always
         * sets grantType to "refresh_token" for this call.
         */
        @FormUrlEncoded
        @POST("connect/token")
        @Headers("Accept: application/json")
        fun refreshToken(
            @Header("Authorization") clientCredentials: String,
            @Field("grant_type") grantType: String,
            @Field("refresh_token") refreshToken: String,
            @Field("scope") scope: String
        ): Single<Oauth2Token>

        /**
         * This posts to the same endpoint as refreshToken, but grantType comes from the caller
         * unchanged.
         */
        @FormUrlEncoded
        @POST("connect/token")
        @Headers("Accept: application/json")
        fun requestToken(
            @Header("Authorization") clientCredentials: String,
            @Field("grant_type") grantType: String,
            @Field("username") username: String,
            @Field("password") password: String,
            @Field("scope") scope: String
        ): Single<Oauth2Token>

        /**
         * A GET with no body, so the Authorization header is its only input.
         */
        @GET("connect/userinfo")
        @Headers("Accept: application/json")
        fun getUserInfo(@Header("Authorization") authorization: String): Single<UserInfo>
    }
}
