package com.welravia.aware.core.api.welravia.data

/**
 * One entry of CurrentSolutionStatus.targets; nothing reads its fields, so none are kept.
 */
class DeviceStatus
