/*
 * Shows one target's details and an edit button that passes TARGET_UPDATING to the shared
 * TargetViewModel. Like the sensor screen, it gets the view model in onViewCreated, subscribes to
 * getTargetInfo and updates() in onResume, and clears both in onPause. The edit button's
 * visibility is set from two places: updates() sets it by destination, and showEditButton runs
 * after each info emission but can only make the button visible, and only when editable is true.
 */
package com.welravia.aware.main.combo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.lifecycle.util.plusAssign
import com.welravia.aware.main.R
import com.welravia.aware.main.di.ProvisionInjector
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class TargetDetailFragment : Fragment() {

    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    private var viewModel: TargetViewModel? = null

    /**
     * Gates showEditButton; while it is false, arriving target info leaves the button exactly as
     * updates() last set it.
     */
    private var editable: Boolean = false

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        (activity?.application as ProvisionInjector).getActivityInjector().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(activity!!, viewModelFactory!!).get(TargetViewModel::class.java)
        val buttonUpdate = requireView().findViewById<Button>(R.id.view_edit_target)

        buttonUpdate.setOnClickListener {
            // The click only requests the TARGET_UPDATING destination from the view model.
            viewModel?.navigate(TargetViewModel.Destination.TARGET_UPDATING)
        }
    }

    /**
     * Both streams deliver on the main thread. Whichever of showEditButton or the updates() branch
     * runs last decides the button's visibility.
     */
    override fun onResume() {
        super.onResume()
        bindTargetInfo()
        observeState()
    }

    private fun bindTargetInfo() {
        // Fills five fields, including the active switch, then calls showEditButton, so each new
        // emission may re-show a button that updates() had hidden, provided editable is true.
        val disposable = viewModel?.getTargetInfo()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe { info ->
                    requireView().findViewById<TextView>(R.id.view_target).text = info.target
                    requireView().findViewById<TextView>(R.id.view_target_type).text = info.type
                    requireView().findViewById<Switch>(R.id.view_target_active).isChecked = info.active
                    requireView().findViewById<TextView>(R.id.view_target_last_assigned).text = info.lastAssigned
                    requireView().findViewById<TextView>(R.id.view_target_group).text = info.group
                    showEditButton()
                } ?: return
        disposables += disposable
    }

    private fun observeState() {
        // Only delivery is moved to the main thread; no subscribeOn is applied, so subscription
        // happens on the thread calling onResume.
        val disposable = viewModel!!.updates().observeOn(AndroidSchedulers.mainThread())
                .subscribe { state ->
                    if (state != null) {
                        // HOME shows the button, while HOME_READ_ONLY and SENSOR_UPDATING hide it.
                        // Other destinations, TARGET_UPDATING included, leave it unchanged. For
                        // example, SENSOR_UPDATING followed by HOME turns the button GONE and then
                        // VISIBLE.
                        when (state) {
                            TargetViewModel.Destination.HOME -> {
                                requireView().findViewById<Button>(R.id.view_edit_target).visibility = View.VISIBLE
                            }
                            TargetViewModel.Destination.HOME_READ_ONLY -> {
                                requireView().findViewById<Button>(R.id.view_edit_target).visibility = View.GONE
                            }
                            TargetViewModel.Destination.SENSOR_UPDATING -> {
                                requireView().findViewById<Button>(R.id.view_edit_target).visibility = View.GONE
                            }
                            else -> {
                            }
                        }
                    }
                }
        disposables += disposable
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_target_detail, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Clearing here ends both subscriptions before their callbacks could call requireView on a
        // view that is being torn down.
        disposables.clear()
    }

    /**
     * It never hides the button, only shows it. With editable false it does nothing, and it reads
     * requireView, so it must be called while the view exists.
     */
    fun showEditButton() {
        if (!editable) return
        val buttonUpdate = requireView().findViewById<Button>(R.id.view_edit_target)
        buttonUpdate.visibility = View.VISIBLE
    }
}
