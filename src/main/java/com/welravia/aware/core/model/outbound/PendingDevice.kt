/*
 * Holds one device's pending assignment as a record that a Moshi generated adapter converts to and
 * from JSON, using the capitalized key in each Json annotation. Equality and hashing both use all
 * five properties, so two separately decoded copies with the same values compare equal and hash
 * alike.
 */
package com.welravia.aware.core.model.outbound

import app.json.qualifier.ValueWrapper
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PendingDevice {

    @Json(name = "Id")
    var deviceId: String? = null
    @Json(name = "PropertyId")
    var propertyId: Long? = null
    @ValueWrapper
    @Json(name = "CurrentPrimaryAssignmentSolutionId")
    var solutionId: Long? = null
    @ValueWrapper
    @Json(name = "CurrentPrimaryAssignmentSolutionRoleId")
    var solutionRoleId: Long? = null
    @ValueWrapper
    @Json(name = "CurrentPrimaryAssignmentDeploymentTargetId")
    var targetId: Long? = null

    /**
     * Compares javaClass rather than using is, so a subclass instance never equals a
     * PendingDevice, and the cast below runs only once the classes match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as PendingDevice

        if (deviceId != other.deviceId) return false
        if (targetId != other.targetId) return false
        if (solutionId != other.solutionId) return false
        if (solutionRoleId != other.solutionRoleId) return false
        if (propertyId != other.propertyId) return false

        return true
    }

    /**
     * Uses the same five properties as equals, with null counting as 0, so an instance with every
     * property null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = deviceId?.hashCode() ?: 0
        result = 31 * result + (targetId?.hashCode() ?: 0)
        result = 31 * result + (solutionId?.hashCode() ?: 0)
        result = 31 * result + (solutionRoleId?.hashCode() ?: 0)
        result = 31 * result + (propertyId?.hashCode() ?: 0)
        return result
    }
}
