/*
 * Describes one solution with its type, property, target count, enabled flag and status.
 */
package app.model

class SolutionData(val id : String, val solutionName : String, val type  : SolutionTypeData, val property : PropertyData,
                        val targetCount : Int, val enabled : Boolean, val customerId : Int, val status : SolutionStatusData?) {

  /**
   * targetCount and customerId are ignored by equality.
   */
  override fun equals(other : Any?) : Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as SolutionData

    if (id != other.id) return false
    if (solutionName != other.solutionName) return false
    // Compares type, property and status through their own equals. A status matches when its
    // solution id and both counts match, even if the sensor sets differ.
    if (type != other.type) return false
    if (property != other.property) return false
    if (enabled != other.enabled) return false
    if (status != other.status) return false

    return true
  }

  override fun hashCode() : Int {
    // Hashes only id, name, type and property. These are a subset of the compared fields, so equal
    // solutions still hash alike.
    var result = id.hashCode()
    result = 31 * result + solutionName.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + property.hashCode()
    return result
  }

}
