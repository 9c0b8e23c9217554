/*
 * Holds the device id that SubscriptionKeyInterceptor adds to requests; null means no id is sent.
 */
package com.welravia.aware.api.welravia.devices;

public interface DeviceIdProvider {
    String getDeviceId();
    void setDeviceId(String deviceId);
}
