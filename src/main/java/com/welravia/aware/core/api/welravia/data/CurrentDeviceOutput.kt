/*
 * Pairs a DeviceOutput with whether it is currently active.
 */
package com.welravia.aware.core.api.welravia.data

class CurrentDeviceOutput(val output: DeviceOutput, val isActive: Boolean)
