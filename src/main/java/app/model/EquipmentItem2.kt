package app.model

/**
 * Equality and hash use name and id.
 */
class EquipmentItem2(val name : String, val id : String) {
  /**
   * Without an id, the name doubles as the id: EquipmentItem2("x") equals
   * EquipmentItem2("x", "x").
   */
  constructor(name : String) : this(name, name)

  override fun equals(other : Any?) : Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as EquipmentItem2

    if (name != other.name) return false
    return id == other.id
  }

  override fun hashCode() : Int {
    var result = name.hashCode()
    result = 31 * result + id.hashCode()
    return result
  }

  companion object {
    fun getItemName(data : EquipmentItem2) : String {
      return data.name
    }
  }

}
