/*
 * Keeps the groups whose name contains the search query, ignoring case, and is used to combine the
 * group list with the query stream.
 */
package com.welravia.aware.main.home.group

import app.model.TargetGroupData
import io.reactivex.functions.BiFunction

internal object GroupFilter : BiFunction<List<TargetGroupData>, String, List<TargetGroupData>> {
  override fun apply(
    groups: List<TargetGroupData>,
    query: String
  ): List<TargetGroupData> {
    return filterGroups(groups, query)
  }

  private fun filterGroups(
    groups: List<TargetGroupData>,
    query: String
  ): List<TargetGroupData> {
    val list = ArrayList<TargetGroupData>()
    for (group in groups) {
      // An empty query matches every group, and the kept groups stay in their input order.
      if (group.name.contains(query, true)) {
        list.add(group)
      }
    }
    return list
  }
}
