/*
 * OkHttp interceptor that adds the subscription key header to every request. When the provider
 * reports a device id, it also adds that id as a device-id query parameter. The provider is asked
 * again on each request, so a later setDeviceId applies to the next call without rebuilding the
 * client.
 */
package com.welravia.aware.api.welravia;

import com.welravia.aware.api.welravia.devices.DeviceIdProvider;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

public class SubscriptionKeyInterceptor implements Interceptor {

    private String apiKey;
    private DeviceIdProvider deviceIdProvider;

    public SubscriptionKeyInterceptor(String apiKey, DeviceIdProvider deviceIdProvider) {
        this.apiKey = apiKey;
        this.deviceIdProvider = deviceIdProvider;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();

        // Stays null when the provider has no device id, and then the request keeps its original
        // URL.
        HttpUrl deviceIdUrl = null;
        if (deviceIdProvider.getDeviceId() != null) {
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            urlBuilder.addQueryParameter("device-id", deviceIdProvider.getDeviceId());
            deviceIdUrl = urlBuilder.build();
        }

        Request.Builder builder = request.newBuilder();
        if(deviceIdUrl != null) {
            builder.url(deviceIdUrl);
        }
        // addHeader appends, so a request that already carries this header ends up with two values
        // for it.
        builder.addHeader("Ocp-Apim-Subscription-Key", apiKey);
        Request keyedRequest = builder.build();

        // Only whether a token is set is logged, never any part of it
        timber.log.Timber.w("Auth token: %s", keyedRequest.header("Authorization") != null ? "present" : "absent");
        return chain.proceed(keyedRequest);
    }
}
