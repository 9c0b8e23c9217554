/*
 * Builds a Retrofit service for status queries and forwards each public call to it unchanged. It
 * covers device outputs for one device and current statuses for one solution. Both calls take the
 * Authorization header from the caller and return RxJava 2 Singles that send their request only on
 * subscription. Responses are decoded with the given Moshi instance.
 */
package com.welravia.aware.core.api.welravia.data;

import com.welravia.aware.api.welravia.OdataHelper;

import com.squareup.moshi.Moshi;

import io.reactivex.Single;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * This is built the same way as DeploymentApi, but the constructor takes moshi before client,
 * the reverse of DeploymentApi's order.
 */
public class CurrentStatusApi {

    /**
     * Both lookups pass their key as a plain query parameter, not an OData $filter. Device outputs
     * decode into an OdataHelper wrapper, while statuses decode into a bare list.
     */
    private interface CurrentStatusService {

        // region Outputs
        @GET("DeviceOutputs")
        Single<OdataHelper<DeviceCurrentOutput>> deviceOutputs(
                @Header("Authorization") String authorization,
                @Query("deviceId") String deviceId
        );

        // endregion

        // region statuses
        @GET("CurrentSolutionStatuses")
        @app.http.qualifier.ServiceQualifier
        Single<List<CurrentSolutionStatus>> currentSolutionStatuses(
                @Header("Authorization") String authorization,
                @Query("solutionId") Integer solutionId
        );

        // endregion

    }

    private final CurrentStatusService api;

    public CurrentStatusApi(String baseUrl, Moshi moshi, OkHttpClient client) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.addConverterFactory(retrofit2.converter.moshi.MoshiConverterFactory.create(moshi));
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.client(client);
        Retrofit retrofit = builder.build();

        api = retrofit.create(CurrentStatusService.class);
    }

    // region Outputs

    public Single<OdataHelper<DeviceCurrentOutput>> getDeviceOutputs(String authorization, String deviceId) {
        return api.deviceOutputs(authorization, deviceId);
    }

    // endregion

    // region Statuses

    public Single<List<CurrentSolutionStatus>> getCurrentSolutionStatuses(
            String authorization,
            Integer solutionId
    ) {
        // solutionId is boxed, so a null drops the query parameter entirely instead of sending a
        // value.
        return api.currentSolutionStatuses(authorization, solutionId);
    }

    // endregion

}
