package app.model

/**
 * Describes a role within a solution type.
 */
class SolutionRoleData (val name : String, val solutionTypeId : String, val id : String, val enabled : Boolean)  {


  /**
   * Compares only name and id, so roles that differ in solutionTypeId or enabled still compare
   * equal.
   */
  override fun equals(other : Any?) : Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as SolutionRoleData

    if (name != other.name) return false
    return id == other.id
  }

  override fun hashCode() : Int {
    var result = name.hashCode()
    result = 31 * result + id.hashCode()
    return result
  }

}
