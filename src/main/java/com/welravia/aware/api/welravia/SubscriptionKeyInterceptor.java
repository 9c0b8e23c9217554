package com.welravia.aware.api.welravia;

import com.welravia.aware.api.welravia.devices.DeviceIdProvider;

import k.e0;
import k.g0;
import k.x;
import k.y;

/**
 * Every request passing through gets the subscription key, and a device id only when the provider
 * has one.
 */
public class SubscriptionKeyInterceptor implements y {

    private String apiKey;
    private DeviceIdProvider deviceIdProvider;

    public SubscriptionKeyInterceptor(String apiKey, DeviceIdProvider deviceIdProvider) {
        this.apiKey = apiKey;
        this.deviceIdProvider = deviceIdProvider;
    }

    @Override
    public g0 intercept(y.a chain) {
        e0 request = chain.g();

        // Stays null when there is no device id, so the request keeps its original URL.
        x deviceIdUrl = null;
        if (deviceIdProvider.getDeviceId() != null) {
            x.a urlBuilder = request.j().k();
            urlBuilder.b("device-id", deviceIdProvider.getDeviceId());
            deviceIdUrl = urlBuilder.c();
        }

        e0.a builder = request.h();
        if(deviceIdUrl != null) {
            builder.i(deviceIdUrl);
        }
        builder.a("Ocp-Apim-Subscription-Key", apiKey);
        e0 connection = builder.b();

        String authToken = connection.d("Authorization");
        // Only whether a token is set is logged, never any part of it
        o.a.a.e("Auth token: %s", authToken != null ? "present" : "absent");
        return chain.e(connection);
    }
}
