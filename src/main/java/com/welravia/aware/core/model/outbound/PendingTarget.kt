/*
 * Carries a pending target as a record that a Moshi generated adapter converts to and from JSON,
 * using the key in each Json annotation. Every property is nullable and starts as null, so
 * decoding accepts missing or null keys, and a new instance has nothing set. Equality and hashing
 * both use all eight properties.
 */
package com.welravia.aware.core.model.outbound

import app.json.qualifier.ValueWrapper
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PendingTarget {

    @Json(name = "Id")
    var id: Long? = null
    @Json(name = "SolutionId")
    var solutionId: Long? = null
    @ValueWrapper
    @Json(name = "EquipmentId")
    var equipmentId: Long? = null
    @ValueWrapper
    @Json(name = "GroupId")
    var groupId: Long? = null
    @Json(name = "PropertyId")
    var propertyId: Long? = null
    @Json(name = "Name")
    var targetName: String? = null
    /**
     * Because this Boolean is nullable, null, true and false are three distinct values for equals
     * and hashCode.
     */
    @Json(name = "IsActive")
    var active: Boolean? = null
    @Json(name = "TypeId")
    var targetTypeId: Long? = null

    /**
     * Requires the exact same runtime class and then compares every property in turn, so two
     * instances whose properties are all null are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as PendingTarget

        if (id != other.id) return false
        if (solutionId != other.solutionId) return false
        if (equipmentId != other.equipmentId) return false
        if (groupId != other.groupId) return false
        if (propertyId != other.propertyId) return false
        if (targetName != other.targetName) return false
        if (active != other.active) return false
        if (targetTypeId != other.targetTypeId) return false

        return true
    }

    /**
     * Folds each property into a running value that is multiplied by 31 at every step, with null
     * counting as 0, so an all-null instance hashes to 0. All properties are mutable, so changing
     * one after the instance is stored in a hashed set or map leaves it under its old hash.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (solutionId?.hashCode() ?: 0)
        result = 31 * result + (propertyId?.hashCode() ?: 0)
        result = 31 * result + (targetTypeId?.hashCode() ?: 0)
        result = 31 * result + (equipmentId?.hashCode() ?: 0)
        result = 31 * result + (targetName?.hashCode() ?: 0)
        result = 31 * result + (groupId?.hashCode() ?: 0)
        result = 31 * result + (active?.hashCode() ?: 0)
        return result
    }
}
