/*
 * Registers a device with a remote service over HTTP. The constructor builds a Retrofit proxy
 * once, with Moshi for JSON and RxJava 2 for results. registerDevice forwards each call to that
 * proxy. The call posts the request body to "RegisterNewDevice" and returns the parsed
 * DeviceResponse as a Single.
 */
package com.welravia.aware.api.welravia.devices

import com.squareup.moshi.Moshi
import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Header
import retrofit2.http.Headers

/**
 * Client for the device registration endpoint.
 */
class DevicesClient(url: String, client: OkHttpClient, moshi: Moshi) {
    /**
     * Retrofit requires the base url to end in "/". The relative path "RegisterNewDevice" is
     * resolved against it.
     */
    private val devicesApi: DevicesApi = Retrofit.Builder()
        .baseUrl(url)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(client)
        .build()
        .create(DevicesApi::class.java)

    fun registerDevice(
        accessToken: String,
        request: DeviceRequest
    ): Single<DeviceResponse> {
        // accessToken is sent unchanged as the whole Authorization header value. No scheme prefix
        // is added here.
        return devicesApi.registerDevice(accessToken, request)
    }

    interface DevicesApi {

        @Headers(
            "Accept: application/json"
        )
        @POST("RegisterNewDevice")
        fun registerDevice(
            @Header("Authorization") credentials: String,
            @Body request: DeviceRequest
        ): Single<DeviceResponse>
    }
}
