package com.welravia.aware.core.api.welravia.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so an object missing any key still parses.
 */
@JsonClass(generateAdapter = true)
class DeploymentTarget(
        @Json(name = "Id") val id: Long = -1L,
        @Json(name = "Name") val name: String = "",
        @Json(name = "Type") val type: Type = Type(),
        @Json(name = "IsActive") val active: Boolean = false,
        @Json(name = "Group") val group: Group? = null,
        assignments: List<DeviceAssignment> = emptyList()
) {
    @Json(name = "DeviceAssignments")
    val assignments: List<DeviceAssignment> = assignments.toList()

    /**
     * Returns the device of the first assignment, or an empty list when there is no assignment
     * or the first one has an end date.
     */
    fun getDevices(): List<Device> {
        // no assignments
        if(assignments.isEmpty()){
            return listOf()
        }
        // Only the first assignment is consulted, and later ones never affect the result.
        val assignment = assignments[0]

        // end date present
        if(assignment.endDate != null){
            return listOf()
        }

        return listOf(assignment.device)
    }

    /**
     * Returns [DeviceAssignment.changeDate] of the first assignment, or an empty string when
     * there are no assignments.
     */
    fun getAssignmentName(): String {
        if(assignments.isEmpty()){
            return ""
        }

        return assignments[0].changeDate
    }

    @JsonClass(generateAdapter = true)
    class Group(
            @Json(name = "Id") val id: Long? = null,
            @Json(name = "Name") val name: String? = null
    )
}
