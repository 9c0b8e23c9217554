/*
 * Feeds a list of buildings into a RecyclerView, inflating one row per item and binding it to a
 * view holder that shares the login view model; the list starts as the constructor argument and is
 * replaced whole through setItems.
 */
package com.welravia.aware.auth.login.factory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welravia.aware.auth.R
import com.welravia.aware.auth.login.LoginViewModel

class SelectBuildingAdapter(
    data: List<SelectBuildingData>,
    private val viewModel: LoginViewModel
) : RecyclerView.Adapter<SelectBuildingViewHolder>() {

    private var items = data

    fun setItems(list: List<SelectBuildingData>) {
        items = list
        // Every row is redrawn, since no diff between the old and new list is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: SelectBuildingViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectBuildingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_building, parent, false)
        return SelectBuildingViewHolder(view, viewModel) {

        }
    }

}
