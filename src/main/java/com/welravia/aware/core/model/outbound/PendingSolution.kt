/*
 * Describes a solution as a record that a Moshi generated adapter converts to and from JSON, using
 * the key in each Json annotation. Only id may be null, and every other property starts with a
 * value, so a new instance already carries those values when written out. Equality and hashing
 * both cover all seven properties.
 */
package com.welravia.aware.core.model.outbound

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PendingSolution {

    @Json(name = "Id")
    var id: Long? = null
    /**
     * Because this property and the others below are non-null, each keeps its initial value when
     * its key is missing from decoded JSON. An explicit JSON null for any of them makes decoding
     * fail.
     */
    @Json(name = "PropertyId")
    var propertyId: Long = -1
    @Json(name = "StatusId")
    var statusId: Long = 3
    @Json(name = "Name")
    var solutionName: String = ""
    @Json(name = "TypeId")
    var solutionTypeId: Long = -1
    @Json(name = "SubscriptionStatusId")
    var subscriptionStatusId: Long = 3
    @Json(name = "IsActive")
    var active: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as PendingSolution

        if (id != other.id) return false
        if (propertyId != other.propertyId) return false
        if (statusId != other.statusId) return false
        if (solutionName != other.solutionName) return false
        if (solutionTypeId != other.solutionTypeId) return false
        if (subscriptionStatusId != other.subscriptionStatusId) return false
        if (active != other.active) return false

        return true
    }

    /**
     * Hashes the same seven properties as equals, in a different order, which still gives equal
     * instances the same hash. Only id can be null, and then it adds 0.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + propertyId.hashCode()
        result = 31 * result + solutionTypeId.hashCode()
        result = 31 * result + solutionName.hashCode()
        result = 31 * result + statusId.hashCode()
        result = 31 * result + subscriptionStatusId.hashCode()
        result = 31 * result + active.hashCode()
        return result
    }
}
