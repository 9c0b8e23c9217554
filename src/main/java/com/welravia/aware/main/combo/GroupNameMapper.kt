/*
 * Maps a target group to its name, which serves as the group spinner's label.
 */
package com.welravia.aware.main.combo

import app.model.TargetGroupData
import io.reactivex.functions.Function

internal object GroupNameMapper : Function<TargetGroupData, String> {

    override fun apply(group: TargetGroupData): String = group.name
}
