/*
 * Binds one solution row of a list and, when the row is tapped, tells the shared HomeViewModel to
 * select that solution and switch to the group view. bindDetail stores the bound item, so the
 * click listener, set once in init, always acts on the row's current item after recycling.
 */
package com.welravia.aware.main.home.solutions

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.SolutionData
import app.ui.constants.ViewIds
import com.welravia.aware.main.home.HomeViewModel
import kotlinx.android.extensions.LayoutContainer

class SolutionDataViewHolder(override val containerView: View, val vm: HomeViewModel)
    : RecyclerView.ViewHolder(containerView), LayoutContainer
{
    private var detail: SolutionData? = null

    init
    {
        containerView.setOnClickListener {
            // The id is converted to Long; if no item has been bound yet, null is passed on.
            val solutionId = detail?.id?.toLong()
            vm.setSelectedSolutionId(solutionId)
            vm.setScreen(HomeViewModel.Screen.GROUP_VIEW)
        }
    }

    fun bindDetail(data: SolutionData)
    {
        detail = data
        containerView.findViewById<TextView>(ViewIds.solutionDataName).text = data.solutionName
        containerView.findViewById<TextView>(ViewIds.solutionDataBuilding).text = data.property.propertyName
        containerView.findViewById<TextView>(ViewIds.solutionDataTwoLetterCode).text = data.type.twoLetterCode
        containerView.findViewById<TextView>(ViewIds.solutionDataTargetCount).text = data.targetCount.toString()

        // Enabled solutions get a white background, and all others get a pale red one, so a
        // recycled row never keeps an earlier colour.
        val backgroundColor = when
        {
            data.enabled -> Color.WHITE
            else -> Color.parseColor("#FFE1E1")
        }
        containerView.setBackgroundColor(backgroundColor)

        // With no status the counts are emptied, so a recycled row keeps none of an earlier item's.
        data.status?.apply {
            containerView.findViewById<TextView>(ViewIds.solutionDataTargetsGood).text = numSensorsOnline.toString()
            containerView.findViewById<TextView>(ViewIds.solutionDataTargetsBad).text = numSensorsOffline.toString()
        } ?: run {
            containerView.findViewById<TextView>(ViewIds.solutionDataTargetsGood).text = ""
            containerView.findViewById<TextView>(ViewIds.solutionDataTargetsBad).text = ""
        }
    }
}
