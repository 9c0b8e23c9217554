/*
 * Identifies one equipment item by name and id, and only these two fields decide equality and
 * hashing.
 */
package app.model

class EquipmentItemData(val name : String, val id : String) {
  /**
   * Sets id to the name, so EquipmentItemData("Valve") equals EquipmentItemData("Valve", "Valve").
   */
  constructor(name : String) : this(name, name)

  override fun equals(other : Any?) : Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as EquipmentItemData

    if (name != other.name) return false
    return id == other.id
  }

  override fun hashCode() : Int {
    var result = name.hashCode()
    result = 31 * result + id.hashCode()
    return result
  }

  companion object {
    fun getItemName(data : EquipmentItemData) : String {
      return data.name
    }
  }

}
