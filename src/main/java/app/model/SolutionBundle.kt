/*
 * Pairs a solution with its targets and copies the target list in and out.
 */
package app.model

class SolutionBundle(val solutionData: SolutionData, targetData : List<TargetData>) {

  private val targetList = targetData.toMutableList()

  fun getTargetData() : List<TargetData> {
    return targetList.toMutableList()
  }

}
