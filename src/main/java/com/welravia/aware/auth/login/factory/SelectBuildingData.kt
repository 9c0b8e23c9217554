/*
 * Holds one building's id, name and optional address and phone, with equality and hashing based on
 * the id alone.
 */
package com.welravia.aware.auth.login.factory

class SelectBuildingData(val id: String, val name: String, val address: String?, val phone: String?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SelectBuildingData

        // Two entries with the same id but different name or contact fields count as equal,
        // including as set members or map keys.
        return id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String {
        return "SelectBuildingData(id=$id, name=$name, address=$address, phone=$phone)"
    }
}
