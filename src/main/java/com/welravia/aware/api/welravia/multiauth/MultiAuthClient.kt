/*
 * Wraps a Retrofit interface for two authenticated GET calls: fetching a token for one user and
 * listing users. The constructor wires the given OkHttp client and Moshi into Retrofit with an
 * RxJava 2 adapter, so each call returns a Single that sends its request only when subscribed.
 * Callers pass the Authorization header value on every call.
 */
package com.welravia.aware.api.welravia.multiauth

import com.welravia.aware.api.welravia.OdataHelper
import com.squareup.moshi.Moshi
import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

class MultiAuthClient(
  url: String,
  client: OkHttpClient,
  moshi: Moshi
) {
  /**
   * Relative endpoint paths such as Users resolve against url, and Retrofit rejects a base URL
   * whose path does not end in a slash.
   */
  private val api = Retrofit.Builder().apply {
    baseUrl(url)
    addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    addConverterFactory(MoshiConverterFactory.create(moshi))
    client(client)
  }.build().create(MultiLoginAuthApi::class.java)

  fun getTokenForUser(
    authorization: String,
    userId: String
  ): Single<MultiAuthToken> = api.getTokenForUser(authorization, userId)

  /**
   * The response arrives wrapped in an OdataHelper, and only its value list is passed on.
   */
  fun getUsers(
    authorization: String,
    select: String,
    unused: String?,
    expand: String
  ): Single<List<User>> = api.getUsers(authorization, select, expand).map { it.value }

  interface MultiLoginAuthApi {
    @GET("GetTokensForUser(userId={userId})")
    @Headers("Accept: application/json")
    fun getTokenForUser(
      @Header("Authorization") credentials: String,
      @Path("userId") userId: String
    ): Single<MultiAuthToken>

    @GET("Users")
    @Headers("Accept: application/json")
    fun getUsers(
      @Header("Authorization") credentials: String,
      @Query("\$select") select: String,
      @Query("\$expand") expand: String
    ): Single<OdataHelper<User>>
  }
}
