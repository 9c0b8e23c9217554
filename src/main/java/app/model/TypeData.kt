/*
 * Names a type with an id and an enabled flag.
 */
package app.model

class TypeData(val type: String, val id: String, val enabled: Boolean) {

    companion object TypeDataCompanion {
        fun getTypeName(type: TypeData) : String {
            return type.type
        }
    }

    /**
     * Uses the type string as the id as well, with enabled set to true.
     */
    constructor(type: String) : this(type, type, true)

    /**
     * enabled is not compared, so types that differ only in that flag are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as TypeData
        if (type != other.type) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }
}
