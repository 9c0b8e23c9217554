/*
 * Describes a solution type by name, id, two-letter code and a primary flag, with value equality.
 */
package app.model

class SolutionTypeData(val type: String, val id: String, val twoLetterCode: String, val primary: Boolean) {

    /**
     * primary is not compared, so two entries that differ only in primary are equal; hashCode uses
     * the same three fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as SolutionTypeData
        if (type != other.type) return false
        if (id != other.id) return false
        if (twoLetterCode != other.twoLetterCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + twoLetterCode.hashCode()
        return result
    }
}
