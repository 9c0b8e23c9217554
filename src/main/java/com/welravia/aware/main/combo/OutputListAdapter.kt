/*
 * Feeds lists of TargetViewModel.OutputItem into a RecyclerView. Each list given to submitList is
 * diffed against the current one off the main thread using DIFF_CALLBACK. Rows are then inflated
 * from item_output in onCreateViewHolder and filled by OutputViewHolder.bind in onBindViewHolder.
 * The view model is held only so it can be passed into every holder created.
 */
package com.welravia.aware.main.combo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.welravia.aware.main.R

internal class OutputListAdapter(private val viewModel: TargetViewModel, data: List<TargetViewModel.OutputItem>) :
        ListAdapter<TargetViewModel.OutputItem, OutputViewHolder>(DIFF_CALLBACK) {

    init {
        // Submitting the constructor list here means the adapter already holds data before any
        // caller calls submitList, and later lists are diffed against it.
        submitList(data)
    }

    override fun onBindViewHolder(holder: OutputViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OutputViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_output, parent, false)
        return OutputViewHolder(v, viewModel)
    }

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TargetViewModel.OutputItem>() {
            override fun areItemsTheSame(
                    oldItem: TargetViewModel.OutputItem,
                    newItem: TargetViewModel.OutputItem
            ): Boolean {
                // Rows are matched by id, so an item whose fields change but whose id stays the
                // same is treated as an update in place rather than a removal plus an insertion.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                    oldItem: TargetViewModel.OutputItem,
                    newItem: TargetViewModel.OutputItem
            ): Boolean {
                // For rows matched by id, equality decides whether the row is rebound, and equal
                // items keep their bound views.
                return oldItem == newItem
            }
        }
    }
}
