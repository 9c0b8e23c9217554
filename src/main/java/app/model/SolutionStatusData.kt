/*
 * Summarizes which sensors of a solution are online or offline, with their counts and per-group
 * Size values.
 */
package app.model

data class SolutionStatusData(val solutionId : Int, val sensorsOnline : Set<String>, val sensorsOffline : Set<String>, val numSensorsOnline : Int, val numSensorsOffline : Int,
                              val groupStatus : Map<Long, Size> = mapOf(), val ungroupedStatus : Size = Size(null, 0, 0)) {

  /**
   * These overrides replace the generated data class versions, so the sensor sets, groupStatus and
   * ungroupedStatus never affect equality or hash.
   */
  override fun equals(other : Any?) : Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as SolutionStatusData

    if (solutionId != other.solutionId) return false
    if (numSensorsOnline != other.numSensorsOnline) return false
    return numSensorsOffline == other.numSensorsOffline
  }

  override fun hashCode() : Int {
    // For example, id 1 with 2 online and 3 offline hashes to 31 * (31 * 1 + 2) + 3 = 1026.
    var result = solutionId
    result = 31 * result + numSensorsOnline
    result = 31 * result + numSensorsOffline
    return result
  }


}
