/*
 * Lets the user edit a sensor's id and role within a solution and save the change. onCreate
 * injects the factory and loads the error label. onViewCreated takes the activity-scoped
 * TargetViewModel, fills the id field from sensor info, loads the roles into the spinner and keeps
 * its selection in step with the selected roles. It also wires the text field, scan button and
 * save button so that each edit is pushed into the view model. Saving runs updateSensor, then
 * refreshSolution, then navigates to SENSOR_UPDATED. View subscriptions live in disposables and
 * the save chain in updateDisposables, and the two are cleared at different points in the
 * lifecycle.
 */
package com.welravia.aware.main.combo

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.model.Defaults
import app.model.SolutionRoleData
import app.lifecycle.util.RxUtils
import com.welravia.aware.core.util.view.DefaultItemAdapterHelper
import com.welravia.aware.core.util.view.NoDefaultSpinner
import app.ui.constants.LayoutIds
import app.ui.constants.PlaceholderItems
import app.ui.constants.SensorStringIds
import app.ui.constants.ViewIds
import com.welravia.aware.main.di.ProvisionInjector
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import javax.inject.Inject

class SolutionSensorFragment : Fragment() {
    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null
    private var viewModel: TargetViewModel? = null
    /**
     * Created in setupSpinner; loadSolutionRoles replaces its items with each role list the view
     * model emits.
     */
    private var roleAdapter: DefaultItemAdapterHelper<SolutionRoleData>? = null
    /**
     * lateinit: reading it before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var errorLabel: String
    /**
     * Holds the view's observers for sensor info and roles. It is cleared in onDestroyView and by
     * clearSubscriptions.
     */
    private val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()
    /**
     * Holds only save chains, so onPause can cancel a running save without stopping the view's
     * observers.
     */
    private val updateDisposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    /**
     * Null data or a non-success result code leaves both the field and the view model unchanged.
     */
    private fun onBarcodeResult(resultCode: Int, data: Intent?) {
        if (data == null) {
            return
        }
        if (resultCode == CommonStatusCodes.SUCCESS) {
            // Extra set by the barcode capture screen
            if (data.hasExtra("Barcode")) {
                val barcode = data.getParcelableExtra<Parcelable>("Barcode") as com.google.android.gms.vision.barcode.Barcode
                val barcodeStr = barcode.displayValue

                // Setting the text afterwards also fires the TextWatcher, which passes the same id
                // to setSensorId a second time.
                viewModel?.setSensorId(barcodeStr)
                requireView().findViewById<TextInputEditText>(ViewIds.update_sensor_id).setText(barcodeStr)
            }
        }
    }

    private fun setupSpinner() {
        val spinner: NoDefaultSpinner = requireView().findViewById(ViewIds.update_sensor_role)

        // Each pick sends the role's id, as a Long, to the view model. Clearing the selection
        // sends Defaults.emptyRole's id instead of keeping the previous role.
        spinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val item = parent.getItemAtPosition(position) as SolutionRoleData
                viewModel!!.setSolutionRoleId(item.id.toLong())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                viewModel!!.setSolutionRoleId(Defaults.emptyRole.id.toLong())
            }
        })

        // The adapter starts with no items; RoleNameMapper supplies each item's text once
        // loadSolutionRoles delivers a list.
        val adapter = DefaultItemAdapterHelper<SolutionRoleData>(
            requireContext(),
            emptyList(),
            PlaceholderItems.selectSolutionRole,
            RoleNameMapper
        )

        roleAdapter = adapter
        val spinner2: NoDefaultSpinner = requireView().findViewById(ViewIds.update_sensor_role)
        spinner2.setAdapter(roleAdapter!!.adapter)
    }

    private fun setupUpdateButton() {
        val button: Button = requireView().findViewById(ViewIds.update_sensor_save)
        button.setOnClickListener(View.OnClickListener {
            val vm = viewModel ?: return@OnClickListener
            // Each click builds and subscribes a new chain. The progress bar shows on subscribe
            // and hides when updateSensor terminates. If updateSensor fails, the snackbar shows
            // and the error skips andThen, so refreshSolution never runs, and the empty handler in
            // subscribe absorbs the error. On success, the toast appears as soon as
            // refreshSolution is subscribed, before the refresh finishes, and clearSubscriptions
            // runs when the refresh ends. The outer doFinally navigates to SENSOR_UPDATED whether
            // the chain completes, fails or is disposed.
            val updateDisposable = vm.updateSensor()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {
                    val progressBar: ProgressBar = requireView().findViewById(ViewIds.update_sensor_progress)
                    progressBar.setVisibility(View.VISIBLE)
                })
                .doAfterTerminate(io.reactivex.functions.Action {
                    val progressBar: ProgressBar = requireView().findViewById(ViewIds.update_sensor_progress)
                    progressBar.setVisibility(View.GONE)
                })
                .doOnError(io.reactivex.functions.Consumer<Throwable> { e: Throwable ->
                    timber.log.Timber.e(e)
                    Snackbar.make(
                        activity!!.window.decorView,
                        java.lang.String.format(
                            "%s: %s",
                            "Sensor failed to update",
                            e.message
                        ),
                        Snackbar.LENGTH_LONG
                    ).show()
                })
                .andThen(
                    viewModel!!.refreshSolution()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> { Toast.makeText(context!!.applicationContext, "Sensor updated!", Toast.LENGTH_SHORT).show() })
                        .doFinally(io.reactivex.functions.Action { clearSubscriptions() })
                        .doOnError(io.reactivex.functions.Consumer<Throwable> { updateError: Throwable ->
                            timber.log.Timber.e(updateError)
                            // The text reads "<errorLabel>: <message>". That
                            // string is loaded in onCreate, so it is set before any click can
                            // reach here.
                            Toast.makeText(
                                context!!.applicationContext,
                                java.lang.String.format(
                                    "%s: %s",
                                    errorLabel,
                                    updateError.message
                                ),
                                Toast.LENGTH_LONG
                            ).show()
                            clearSubscriptions()
                        })
                )
                .doFinally(io.reactivex.functions.Action { viewModel?.navigate(TargetViewModel.Destination.SENSOR_UPDATED) })
                .subscribe({}, { err: Throwable -> })

            RxUtils.add(updateDisposables, updateDisposable)
        })
    }

    private fun setupListeners() {
        val editText: TextInputEditText = requireView().findViewById(ViewIds.update_sensor_id)
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?){}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke, and every setText from code (sensor info or a barcode), pushes
                // the field's full text into the view model.
                viewModel!!.setSensorId(s.toString())
            }
        })

        val scanButton: ImageButton = requireView().findViewById(ViewIds.update_sensor_scan)
        scanButton.setOnClickListener(View.OnClickListener {
            viewModel?.scanBarcode(this)
        })

        setupUpdateButton()
    }

    private fun observeSensorInfo() {
        // Writing info.id into the field fires the TextWatcher, so the view model's sensor id
        // follows each sensor-info emission. A null viewModel returns without subscribing.
        val disposable = viewModel?.getSensorInfo()?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            ?.subscribe(io.reactivex.functions.Consumer<TargetViewModel.ActiveConfigurationData> { info ->
                val editText: TextInputEditText = requireView().findViewById(ViewIds.update_sensor_id)
                editText.setText(info.id)
            }) ?: return

        RxUtils.add(disposables, disposable)
    }

    /**
     * combineLatest waits until roles and selected roles have each emitted, then recomputes the
     * position whenever either changes. For example, roles [A, B, C] with B selected gives indexOf
     * 1 and position 2, while an empty selection gives 0. ignoreElements reduces this to a
     * Completable, so only termination is signalled and switchMapCompletable can dispose it.
     */
    private fun buildSpinnerSync(): io.reactivex.Completable {
        return io.reactivex.Observable.combineLatest<List<SolutionRoleData>, List<SolutionRoleData>, Int>(
            viewModel!!.getSolutionRoles(),
            viewModel!!.getSelectedSolutionRoles(),
            io.reactivex.functions.BiFunction<List<SolutionRoleData>, List<SolutionRoleData>, Int> { roles: List<SolutionRoleData>, selectedRoles: List<SolutionRoleData> ->
                PositionCalculator.calculatePosition(roles, selectedRoles)
            }
        )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext(io.reactivex.functions.Consumer<Int> {
                position: Int ->
                val spinner: NoDefaultSpinner = requireView().findViewById(ViewIds.update_sensor_role)
                    spinner.setSelection(position)
                })
            .ignoreElements()
    }

    private fun loadSolutionRoles() {
        // doOnNext fills the adapter before switchMapCompletable starts the sync for that list, so
        // the selection is set once the spinner holds those items. Each new list disposes the
        // previous sync and subscribes to both sources again.
        val disposable = viewModel!!.getSolutionRoles()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext(io.reactivex.functions.Consumer<List<SolutionRoleData>?> { list: List<SolutionRoleData>? ->
                roleAdapter!!.setItems(list)
            })
            .switchMapCompletable(io.reactivex.functions.Function<List<SolutionRoleData>, io.reactivex.Completable> {
                buildSpinnerSync()
            })
            .subscribe()

        RxUtils.add(disposables, disposable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val application = activity?.application
        (application as ProvisionInjector).getActivityInjector().inject(this)

        super.onCreate(savedInstanceState)
        errorLabel = resources.getString(SensorStringIds.allUnassigned)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val provider = ViewModelProvider(
            activity!!,
            viewModelFactory!!
        )
        viewModel = provider.get(TargetViewModel::class.java)

        // The first two subscriptions are made before setupSpinner creates roleAdapter. Their
        // results come through the main-thread scheduler, which runs them only after this method
        // has returned and roleAdapter exists.
        observeSensorInfo()
        loadSolutionRoles()
        setupSpinner()
        setupListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view's subscriptions, made in onViewCreated, end with it.
        disposables.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds.fragment_sensor_update, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code of the barcode scan
        if (requestCode == 9001) {
            onBarcodeResult(resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Each destruction of the fragment asks the view model to navigate HOME, whether or not a save
     * ran.
     */
    override fun onDestroy() {
        viewModel?.navigate(TargetViewModel.Destination.HOME)
        super.onDestroy()
    }

    /**
     * Emptying disposables too stops the sensor-info and role observers, so after a save ends the
     * form no longer follows the view model.
     */
    private fun clearSubscriptions() {
        disposables.clear()
        updateDisposables.clear()
    }

    override fun onPause() {
        // Only the save chain is cancelled; the view's observers in disposables keep running while
        // the fragment is paused.
        super.onPause()
        // Pausing disposes a running update chain.
        updateDisposables.clear()
    }
}
