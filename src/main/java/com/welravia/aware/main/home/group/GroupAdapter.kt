/*
 * Shows target groups in a RecyclerView, one item_group row each. ListAdapter diffs each submitted
 * list by id and equality, and each row holder gets the shared view model so a tap can change the
 * selected group and the screen.
 */
package com.welravia.aware.main.home.group

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.model.TargetGroupData
import com.welravia.aware.main.R
import com.welravia.aware.main.home.HomeViewModel

class GroupAdapter internal constructor(viewModel: HomeViewModel, data: List<TargetGroupData>) :
  ListAdapter<TargetGroupData, GroupViewHolder>(
    DIFF_CALLBACK
  ) {
  private val viewModel: HomeViewModel = viewModel

  init {
    // The fragment passes an empty list here, and the real rows arrive later through its group
    // stream's submitList.
    submitList(data)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
    val context = parent.context
    val inflater = LayoutInflater.from(context)

    val itemView = inflater.inflate(R.layout.item_group, parent, false)
    return GroupViewHolder(itemView, viewModel)
  }

  override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
    holder.bind(getItem(position))
  }

  companion object {
    private val DIFF_CALLBACK: DiffUtil.ItemCallback<TargetGroupData> =
      object : DiffUtil.ItemCallback<TargetGroupData>() {
        override fun areContentsTheSame(
          oldItem: TargetGroupData,
          newItem: TargetGroupData
        ): Boolean {
          return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: TargetGroupData, newItem: TargetGroupData): Boolean {
          // Two items with the same id count as the same row, so a renamed group is updated in
          // place rather than removed and added again.
          return oldItem.id == newItem.id
        }
      }
  }
}
