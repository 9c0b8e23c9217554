/*
 * Edits one target (its name, active switch, group and type) through a TargetViewModel held at
 * activity scope. onCreate injects the factory and onViewCreated wires the view: target info fills
 * the text field and switch, the group and type lists fill the spinner adapters, and each list is
 * combined with the view model's selection to move its spinner to the matching row. User edits
 * flow back through the view model setters. The update button runs updateTarget and then
 * refreshSolution, and navigates to TARGET_UPDATED when that chain ends for any reason; stopping
 * the fragment navigates HOME.
 */
package com.welravia.aware.main.combo

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.model.Defaults
import app.ui.constants.PlaceholderItems
import app.model.TargetGroupData
import app.model.TypeData
import app.lifecycle.util.addTo
import com.welravia.aware.core.util.view.DefaultItemAdapterHelper
import com.welravia.aware.core.util.view.NoDefaultSpinner
import com.welravia.aware.main.R
import com.welravia.aware.main.di.ProvisionInjector
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class TargetFragment : Fragment() {

    /**
     * Set by the injector in onCreate, and onViewCreated dereferences it with !!, so injection
     * must run first.
     */
    @Inject @JvmField var viewModelFactory: ViewModelProvider.Factory? = null

    /**
     * Fetched from the activity's provider, so it outlives this fragment's view and is rebound on
     * each onViewCreated.
     */
    private var viewModel: TargetViewModel? = null

    /**
     * Built in setupGroupSpinner after bindGroups has subscribed; that subscription delivers on
     * the main thread through a posted message, so setItems runs only after onViewCreated has
     * created the adapter.
     */
    private var groupAdapter: DefaultItemAdapterHelper<TargetGroupData>? = null
    private var typeAdapter: DefaultItemAdapterHelper<TypeData>? = null

    /**
     * disposeAll empties both sets together, when the view is destroyed and from the save path.
     */
    private val viewDisposables = CompositeDisposable()
    /**
     * Holds the update-button chains; disposeAll clears it together with viewDisposables.
     */
    private val updateDisposables = CompositeDisposable()

    private lateinit var errorLabel: String

    /**
     * Choosing a row sends that group's id to the view model; losing the selection falls back to
     * the ungrouped group's id.
     */
    private fun setupGroupSpinner() {
        requireView().findViewById<NoDefaultSpinner>(R.id.update_target_group)!!
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                    val group = adapterView.getItemAtPosition(position) as TargetGroupData
                    viewModel!!.setGroup(group.id)
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {
                    viewModel!!.setGroup(Defaults.ungroupedGroup.id)
                }
            }

        // Starts with no items apart from the placeholder; bindGroups later supplies the list
        // through setItems.
        groupAdapter = DefaultItemAdapterHelper(
            requireContext(),
            emptyList(),
            PlaceholderItems.ungroupedGroup,
            GroupNameMapper
        )

        requireView().findViewById<NoDefaultSpinner>(R.id.update_target_group)!!
            .adapter = groupAdapter!!.adapter
    }

    /**
     * Mirrors setupGroupSpinner for types, with the id converted to Long before setTypeId.
     */
    private fun setupTypeSpinner() {
        requireView().findViewById<NoDefaultSpinner>(R.id.update_target_type)!!
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                    val type = adapterView.getItemAtPosition(position) as TypeData
                    viewModel!!.setTypeId(type.id.toLong())
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {
                    viewModel!!.setTypeId(Defaults.emptyType.id.toLong())
                }
            }

        typeAdapter = DefaultItemAdapterHelper(
            requireContext(),
            emptyList(),
            PlaceholderItems.selectTargetType,
            TypeNameMapper
        )

        requireView().findViewById<NoDefaultSpinner>(R.id.update_target_type)!!
            .adapter = typeAdapter!!.adapter
    }

    private fun bindUpdateButton() {
        // Each click starts a new update and adds another subscription to updateDisposables.
        requireView().findViewById<Button>(R.id.update_target_button).setOnClickListener({
            // On failure, updateTarget's doOnError shows a Snackbar and andThen is skipped, so
            // refreshSolution never runs and the error ends at IgnoreErrorConsumer. On success the
            // toast appears as refreshSolution is subscribed. The outer doFinally navigates to
            // TARGET_UPDATED after completion, after an error or on dispose.
            viewModel?.let { vm ->
                updateDisposables.addTo(vm
                    .updateTarget()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe({ requireView().findViewById<ProgressBar>(R.id.update_target_progress).visibility = View.VISIBLE })
                    .doAfterTerminate({ requireView().findViewById<ProgressBar>(R.id.update_target_progress)!!.visibility = View.GONE })
                    .doOnError({ e: Throwable ->
                        Timber.e(e)

                        // Needs the fragment to still be attached to an activity when the error
                        // arrives, because of activity!!.
                        Snackbar.make(activity!!.window.decorView, "Target failed to update: ${e.message}", Snackbar.LENGTH_LONG).show()
                    })
                    .andThen(vm
                        .refreshSolution()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { Toast.makeText(context!!.applicationContext, "Target updated!", Toast.LENGTH_SHORT).show() }
                        .doFinally { disposeAll() }
                        .doOnError({ e: Throwable ->
                            Timber.e(e)
                            // errorLabel is loaded in onCreate, so it is already set before any
                            // click can happen.
                            Toast.makeText(context!!.applicationContext, "$errorLabel: ${e.message}", Toast.LENGTH_LONG).show()
                            // Clears both sets; the doFinally above also calls disposeAll when
                            // refreshSolution ends.
                            disposeAll()
                        })
                    )
                    .doFinally { viewModel
                        ?.navigate(TargetViewModel.Destination.TARGET_UPDATED) }
                    .subscribe(NoOpAction, IgnoreErrorConsumer)
                )
            }
        })
    }

    /**
     * Every text change sends the whole field text to setName, and every switch toggle sends its
     * state to setActive.
     */
    private fun bindInputs() {
        requireView().findViewById<TextInputEditText>(R.id.update_target_name).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Kotlin's nullable toString would turn a null s into the text "null".
                viewModel!!.setName(s.toString())
            }
        })
        requireView().findViewById<Switch>(R.id.update_target_active).setOnCheckedChangeListener({ _, active ->
            viewModel!!.setActive(active)
        })
        bindUpdateButton()
    }

    /**
     * Each target emission overwrites the name field and the switch; the subscription is kept in
     * viewDisposables.
     */
    private fun observeTargetInfo() {
        viewModel
            ?.let { viewModel -> viewDisposables.addTo(
                viewModel
                    .getTargetInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ target ->
                        requireView().findViewById<TextInputEditText>(R.id.update_target_name).setText(target.name)
                        // Changing isChecked fires the switch listener, which echoes
                        // target.isActive into setActive.
                        requireView().findViewById<Switch>(R.id.update_target_active).isChecked = target.isActive
                    })) }
    }

    /**
     * Emits again whenever the group list or the selected group changes, and selects the row from
     * GroupPositionCombiner, e.g. groups [A, B] with B selected gives row 2. ignoreElements
     * completes only after both sources complete.
     */
    private fun syncGroupSelection(): Completable {
        return Observable.combineLatest(
            viewModel!!.getTargetGroups(),
            viewModel!!.selectedGroup(),
            GroupPositionCombiner
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext({ pos -> requireView().findViewById<NoDefaultSpinner>(R.id.update_target_group)!!.setSelection(pos) })
        .ignoreElements()
    }

    /**
     * Same as syncGroupSelection but for the type list and selected type, using
     * TypePositionCombiner.
     */
    private fun syncTypeSelection(): Completable {
        return Observable.combineLatest(
            viewModel!!.getTargetTypes(),
            viewModel!!.selectedType(),
            TypePositionCombiner
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext({ pos -> requireView().findViewById<NoDefaultSpinner>(R.id.update_target_type)!!.setSelection(pos) })
        .ignoreElements()
    }

    /**
     * Each new list reaches the adapter before its sync starts. switchMapCompletable then drops
     * the previous sync, so only the newest list sets the selection.
     */
    private fun bindGroups() {
        viewDisposables.addTo(viewModel!!.getTargetGroups()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { groups -> groupAdapter!!.setItems(groups) }
            .switchMapCompletable{ syncGroupSelection() }
            .subscribe())
    }

    /**
     * Unlike bindGroups this has no subscribeOn, so getTargetTypes is subscribed on the calling
     * main thread.
     */
    private fun bindTypes() {
        viewDisposables.addTo(viewModel!!.getTargetTypes()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { types -> typeAdapter!!.setItems(types) }
            .switchMapCompletable{ syncTypeSelection() }
            .subscribe())
    }

    /**
     * Uses clear rather than dispose, so both sets can still accept new subscriptions when
     * onViewCreated runs again.
     */
    private fun disposeAll() {
        viewDisposables.clear()
        updateDisposables.clear()
    }

    /**
     * Each bind subscription comes before its spinner setup; this works because main-thread
     * delivery is posted and arrives after the adapters exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needs an attached activity and a factory already injected by onCreate.
        viewModel = ViewModelProvider(activity!!, viewModelFactory!!)[TargetViewModel::class.java]

        observeTargetInfo()

        bindTypes()
        setupTypeSpinner()

        bindGroups()
        setupGroupSpinner()

        bindInputs()
    }

    /**
     * Injection runs before super.onCreate. The application must implement ProvisionInjector,
     * otherwise the cast throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (activity?.application as ProvisionInjector)
            .activityInjector
            .inject(this)
        super.onCreate(savedInstanceState)

        // Loaded here because the update error toast uses it.
        errorLabel = resources.getString(R.string.err_solution_not_refreshed)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_update_target, container, false)

    override fun onStop() {
        // Runs on every stop, including when the app goes to the background, not only when the
        // user leaves this screen.
        viewModel?.navigate(TargetViewModel.Destination.HOME)
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The subscriptions write to this view, so they end with it; onViewCreated makes them anew.
        disposeAll()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
