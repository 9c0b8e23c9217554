/*
 * Identifies a property by name and id, and both fields together decide equality and hashing.
 */
package app.model

class PropertyData(val propertyName  : String, val propertyId : String)  {
  override fun equals(other : Any?) : Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PropertyData

    if (propertyName != other.propertyName) return false
    return propertyId == other.propertyId
  }

  override fun hashCode() : Int {
    var result = propertyName.hashCode()
    // The hash is 31 * name hash + id hash, which covers the same two fields that equals compares.
    result = 31 * result + propertyId.hashCode()
    return result
  }

  companion object {
    fun getPropertyNameOf(data : PropertyData) : String {
      return data.propertyName
    }
  }

}
