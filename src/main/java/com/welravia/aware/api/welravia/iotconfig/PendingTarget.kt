/*
 * Holds one pending deployment target as a mutable Moshi-mapped record with nullable fields read
 * from PascalCase JSON keys. Equality and hashing cover the same seven fields, so two instances
 * match only when every value matches.
 */
package com.welravia.aware.api.welravia.iotconfig

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PendingTarget {
    @Json(name = "Id") var id: Long? = null
    @Json(name = "SolutionId") var solutionId: Long? = null
    @Json(name = "PropertyId") var propertyId: Long? = null
    @Json(name = "TypeId") var targetTypeId: Long? = null
    @Json(name = "EquipmentId") var equipmentId: Long? = null
    @Json(name = "Name") var targetName: String? = null
    /**
     * A missing IsActive key leaves this at true.
     */
    @Json(name = "IsActive") var active = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals a PendingTarget, even
        // with identical fields.
        if (javaClass != other?.javaClass) return false
        other as PendingTarget
        if (id != other.id) return false
        if (solutionId != other.solutionId) return false
        if (propertyId != other.propertyId) return false
        if (targetTypeId != other.targetTypeId) return false
        if (equipmentId != other.equipmentId) return false
        if (targetName != other.targetName) return false
        if (active != other.active) return false
        return true
    }

    /**
     * Folds each field with multiplier 31, with nulls counting as 0; with every id and the name
     * null and active true, the result is 1231. All fields are var, so changing one while the
     * object is a hash set member or map key breaks lookup.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (solutionId?.hashCode() ?: 0)
        result = 31 * result + (propertyId?.hashCode() ?: 0)
        result = 31 * result + (targetTypeId?.hashCode() ?: 0)
        result = 31 * result + (equipmentId?.hashCode() ?: 0)
        result = 31 * result + (targetName?.hashCode() ?: 0)
        result = 31 * result + active.hashCode()
        return result
    }
}
