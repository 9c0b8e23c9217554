/*
 * Holds one inflated item_output row and, on bind, copies an OutputItem's name, date and value
 * into the row's three text views.
 */
package com.welravia.aware.main.combo

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welravia.aware.main.R
import kotlinx.android.extensions.LayoutContainer

class OutputViewHolder(override val containerView: View, vm: TargetViewModel) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {

    /**
     * Every field is overwritten on each call, so a recycled row never shows text left over from
     * its previous item.
     */
    fun bind(data: TargetViewModel.OutputItem) {

        val txtName = containerView.findViewById<TextView>(R.id.view_output_name)
        txtName.text = data.name

        val txtDate = containerView.findViewById<TextView>(R.id.view_output_date)
        txtDate.text = data.date

        val txtValue = containerView.findViewById<TextView>(R.id.view_output_value)
        txtValue.text = data.value
    }
}
