/*
 * Groups equipment items under a category and copies the item list on the way in and on the way
 * out.
 */
package app.model

/**
 * Equality and hash use only name and id, so different item lists still compare equal.
 */
class EquipmentCategoryData(val name : String, val id : String, items : List<EquipmentItemData>) {

  /**
   * Uses the category text as both name and id, so ("Pumps", items) gives name "Pumps" and id
   * "Pumps".
   */
  constructor(category : String, items : List<EquipmentItemData>) : this(category, category, items)

  private val itemList = ArrayList(items)

  fun getItems() : List<EquipmentItemData> {
    // Returns a fresh copy, so callers cannot change the stored items.
    return ArrayList(itemList)
  }

  override fun equals(other : Any?) : Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as EquipmentCategoryData

    if (name != other.name) return false
    return id == other.id
  }

  override fun hashCode() : Int {
    var result = name.hashCode()
    result = 31 * result + id.hashCode()
    return result
  }

  companion object {
    fun getCategoryName(data : EquipmentCategoryData) : String {
      return data.name
    }
  }

}
