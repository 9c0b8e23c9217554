/*
 * Holds a snapshot of one solution's status that Moshi maps from JSON: device statuses, total and
 * active counts, per-group statuses and one ungrouped status.
 */
package com.welravia.aware.core.api.welravia.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CurrentSolutionStatus(
    val solutionId: Int,
    val targets: List<DeviceStatus>,
    val totalCount: Int,
    val activeCount: Int,
    val groupStatuses: List<GroupStatus>,
    val ungroupedStatus: GroupStatus
)
