/*
 * Turns a group list plus a selected group into a spinner position, which is the list index plus
 * one.
 */
package com.welravia.aware.main.combo

import app.model.TargetGroupData
import io.reactivex.functions.BiFunction

internal object GroupPositionCombiner : BiFunction<List<TargetGroupData>, TargetGroupData, Int> {

    /**
     * A group missing from the list gives indexOf -1, so the position is 0; the second of two
     * groups gives 1 + 1 = 2.
     */
    fun groupPosition(groups: List<TargetGroupData>, group: TargetGroupData): Int = groups.indexOf(group) +1
    override fun apply(groups: List<TargetGroupData>, group: TargetGroupData): Int = groupPosition(groups, group)
}
