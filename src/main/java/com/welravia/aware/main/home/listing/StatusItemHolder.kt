/*
 * Binds one TargetData to the row's views on each bind call, looking each view up again, and
 * passes row clicks to the listener it was given.
 */
package com.welravia.aware.main.home.listing

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.TargetData
import com.welravia.aware.main.R

/**
 * One target row: name, first sensor id and status (green online, red offline, grey unknown).
 */
class StatusItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    interface ItemListener {
        fun onItemClicked(targetData: TargetData?)
    }

    fun bind(data: TargetData, listener: ItemListener?) {
        itemView.findViewById<TextView>(R.id.list_item_name).text = data.name
        // Only the first device's value is shown, and an empty device list shows an empty string.
        itemView.findViewById<TextView>(R.id.list_item_sensor).text = data.deviceList.firstOrNull()?.value ?: ""
        itemView.findViewById<ImageView>(R.id.list_item_status).setColorFilter(when (data.online) {
            true -> Color.parseColor("#2E7D32")
            false -> Color.parseColor("#C62828")
            null -> Color.GRAY
        })
        // An unknown status (null) leaves the label empty, alongside the grey icon.
        itemView.findViewById<TextView>(R.id.list_item_online).text = when (data.online) {
            true -> itemView.context.getString(R.string.target_online)
            false -> itemView.context.getString(R.string.target_offline)
            null -> ""
        }
        // With a null listener, clicking the row does nothing.
        itemView.setOnClickListener { listener?.onItemClicked(data) }
    }
}
