/*
 * Shows one building's name, address and phone in a row and, on a tap, asks the login view model
 * to log in to that building. Because bind records the current item, the single click listener set
 * in init acts on whatever item the row shows after recycling.
 */
package com.welravia.aware.auth.login.factory

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welravia.aware.auth.R
import com.welravia.aware.auth.login.LoginViewModel
import kotlinx.android.extensions.LayoutContainer
import java.lang.ref.WeakReference

class SelectBuildingViewHolder(
    override val containerView: View,
    val viewModel: LoginViewModel,
    callback: (String) -> Unit
) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {
    private val callbackRef: WeakReference<(String) -> Unit> = WeakReference(callback)
    var selectedBuilding: SelectBuildingData? = null
        private set

    init {
        containerView.setOnClickListener {
            // A tap before the first bind does nothing, because selectedBuilding is still null.
            selectedBuilding?.id?.let { viewModel.loginToBuilding(it) }
        }
    }

    fun bind(data: SelectBuildingData) {
        selectedBuilding = data
        containerView.findViewById<TextView>(R.id.card_building_name).text = data.name
        containerView.findViewById<TextView>(R.id.card_building_address).text = data.address
        containerView.findViewById<TextView>(R.id.card_building_phone).text = data.phone
    }
}
