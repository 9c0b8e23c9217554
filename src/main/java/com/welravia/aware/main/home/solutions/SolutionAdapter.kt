/*
 * Shows a list of SolutionData in a RecyclerView. Each submitted list is diffed by id and by
 * equality, so only changed rows rebind. Each row is inflated from solution_data and handed to a
 * SolutionDataViewHolder together with the shared HomeViewModel.
 */
package com.welravia.aware.main.home.solutions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.welravia.aware.main.home.HomeViewModel
import app.model.SolutionData
import lib.app.common.main.R

class SolutionAdapter(private val viewModel: HomeViewModel, data: List<SolutionData>)
    : ListAdapter<SolutionData, SolutionDataViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SolutionData>() {
            override fun areItemsTheSame(oldItem: SolutionData, newItem: SolutionData): Boolean {
                // The same id means the same row, even when its other fields have changed.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: SolutionData, newItem: SolutionData): Boolean {
                // Uses SolutionData's equals, and a matched row rebinds only when this returns
                // false.
                return oldItem == newItem
            }
        }
    }

    init {
        // The constructor's list is the first content, and later lists come through submitList.
        submitList(data)
    }

    override fun onBindViewHolder(holder: SolutionDataViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindDetail(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SolutionDataViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.solution_data, parent, false)
        return SolutionDataViewHolder(view, viewModel)
    }
}
