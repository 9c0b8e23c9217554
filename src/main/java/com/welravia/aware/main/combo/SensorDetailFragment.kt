/*
 * Shows one sensor's details and an edit button that passes SENSOR_UPDATING to the shared
 * TargetViewModel. The view model is fetched in onViewCreated. Each onResume subscribes to
 * getSensorInfo, to fill four text fields, and to updates(), to show or hide the edit button;
 * onPause clears both subscriptions, so the screen reacts only while resumed. Injection in
 * onCreate must precede onViewCreated, which dereferences viewModelFactory.
 */
package com.welravia.aware.main.combo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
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

class SensorDetailFragment : Fragment() {

    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    private var viewModel: TargetViewModel? = null

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        (activity?.application as ProvisionInjector).getActivityInjector().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(activity!!, viewModelFactory!!).get(TargetViewModel::class.java)

        val buttonUpdate = requireView().findViewById<Button>(R.id.view_edit_sensor)
        buttonUpdate.setOnClickListener {
            // The click does no editing itself; it only hands SENSOR_UPDATING to the view model.
            viewModel?.navigate(TargetViewModel.Destination.SENSOR_UPDATING)
        }
    }

    /**
     * Subscriptions are made here and dropped in onPause, so each resume starts a fresh pair;
     * without the clear in onPause, they would pile up by one pair per resume.
     */
    override fun onResume() {
        super.onResume()
        bindSensorInfo()
        observeState()
    }

    private fun bindSensorInfo() {
        // Loads on io and binds on main. The callback can use requireView because onPause clears
        // this subscription before the view is destroyed.
        val disposable = viewModel?.getSensorInfo()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe { info ->
                    requireView().findViewById<TextView>(R.id.view_sensor_id).text = info.sensorId
                    requireView().findViewById<TextView>(R.id.view_solution_role).text = info.solutionRole
                    requireView().findViewById<TextView>(R.id.view_model).text = info.model
                    requireView().findViewById<TextView>(R.id.view_firmware).text = info.firmware
                } ?: return
        disposables += disposable
    }

    private fun observeState() {
        // viewModel!! throws if onViewCreated has not set it; in normal lifecycle order,
        // onViewCreated runs before onResume. Null states are skipped.
        val disposable = viewModel!!.updates().observeOn(AndroidSchedulers.mainThread())
                .subscribe { state ->
                    if (state != null) {
                        // HOME shows the edit button, while HOME_READ_ONLY and TARGET_UPDATING
                        // hide it. Any other destination, SENSOR_UPDATING included, leaves
                        // visibility as it was. For example, TARGET_UPDATING followed by HOME
                        // hides the button and then shows it again.
                        when (state) {
                            TargetViewModel.Destination.HOME -> {
                                requireView().findViewById<Button>(R.id.view_edit_sensor).visibility = View.VISIBLE
                            }
                            TargetViewModel.Destination.HOME_READ_ONLY -> {
                                requireView().findViewById<Button>(R.id.view_edit_sensor).visibility = View.GONE
                            }
                            TargetViewModel.Destination.TARGET_UPDATING -> {
                                requireView().findViewById<Button>(R.id.view_edit_sensor).visibility = View.GONE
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
        return inflater.inflate(R.layout.fragment_sensor_detail, container, false)
    }

    override fun onPause() {
        super.onPause()
        // clear, rather than dispose, keeps the container reusable for the next onResume.
        disposables.clear()
    }
}
