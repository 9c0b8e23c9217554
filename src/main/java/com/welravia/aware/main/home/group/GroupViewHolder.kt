/*
 * Fills one group row with its name, sensor counts and target count. A tap tells the view model
 * which group was chosen and switches to the target view. The row remembers the last bound group,
 * so its single click listener, set once at creation, acts on whichever group the row shows now.
 */
package com.welravia.aware.main.home.group

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.TargetGroupData
import com.welravia.aware.main.R
import com.welravia.aware.main.home.HomeViewModel
import kotlinx.android.extensions.LayoutContainer

class GroupViewHolder internal constructor(
  override val containerView: View,
  val viewModel: HomeViewModel
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

  /**
   * This stays null until the first bind, so a tap before that selects a null id.
   */
  private var group: TargetGroupData? = null

  fun bind(group: TargetGroupData) {
    this.group = group

    containerView.apply {

      // Group name
      val titleView = findViewById<TextView>(R.id.item_group_name)
      titleView.text = group.name

      // Sensors online
      val sensorsOnlineView = findViewById<TextView>(R.id.item_group_sensors_online)
      sensorsOnlineView.text = group.sensorsOnline.toString()

      // Sensors offline
      val sensorsOfflineView = findViewById<TextView>(R.id.item_group_sensors_offline)
      sensorsOfflineView.text = group.sensorsOffline.toString()

      // Target count
      val targetsView = findViewById<TextView>(R.id.item_group_targets)
      targetsView.text = group.targetCount.toString()

      // Inactive groups get a pale red background. Both branches set a color, so a recycled row
      // never keeps the previous one.
      this.setBackgroundColor(if (group.active) Color.WHITE else Color.parseColor("#FFE1E1"))
    }
  }

  init {
    containerView.setOnClickListener {
      viewModel.setSelectedGroupId(group?.id)
      viewModel.setScreen(HomeViewModel.Screen.TARGET_VIEW)
    }
  }
}
