package com.welravia.aware.core.api.welravia.data

/**
 * One entry of CurrentSolutionStatus.targets: the sensor of a target and whether it is active
 * (online).
 */
class DeviceStatus(
    val deviceId: String,
    val isActive: Boolean
)
