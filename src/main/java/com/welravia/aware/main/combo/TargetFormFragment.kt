/*
 * Builds the new-target form: the name field, the active switch and the group and type spinners
 * push their values into a TargetViewModel shared through the activity. Group and type lists
 * stream from that view model into DefaultItemAdapterHelper adapters, and the selected group is
 * mapped back to a spinner position. The create button runs createTarget on an io thread, then
 * refreshSolution, then navigates to TARGET_CREATED. List streams live in lifecycleDisposables and
 * the create request lives in clickDisposables, so each can be cancelled separately.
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
import app.lifecycle.util.plusAssign
import com.welravia.aware.core.util.view.DefaultItemAdapterHelper
import com.welravia.aware.core.util.view.NoDefaultSpinner
import com.welravia.aware.main.R
import com.welravia.aware.main.di.ProvisionInjector
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class TargetFormFragment : Fragment() {
  /**
   * Filled by the injector in onCreate; onViewCreated force-unwraps it, so injection must happen
   * before the view is created.
   */
  @Inject @JvmField var viewModelFactory: ViewModelProvider.Factory? = null
  /**
   * Loaded from a string resource in onCreate; used as the prefix of the toast shown when
   * refreshing after a create fails.
   */
  private lateinit var errorLabel: String
  private var viewModel: TargetViewModel? = null
  private val lifecycleDisposables = CompositeDisposable()
  private val clickDisposables = CompositeDisposable()
  private var groupAdapter: DefaultItemAdapterHelper<TargetGroupData>? = null
  private var typeAdapter: DefaultItemAdapterHelper<TypeData>? = null

  private fun setupGroupSpinner() {
    val spinner = requireView().findViewById<NoDefaultSpinner>(R.id.update_target_group)
    spinner.onItemSelectedListener =
      object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
          adapterView: AdapterView<*>,
          view: View?,
          position: Int,
          rowId: Long
        ) {
          // The cast assumes every row the adapter hands back is a TargetGroupData.
          val group = adapterView.getItemAtPosition(position) as TargetGroupData
          viewModel!!.setGroup(group.id)
        }

        override fun onNothingSelected(adapterView: AdapterView<*>?) {
          // With nothing selected, the view model falls back to the ungrouped group's id rather
          // than keeping a stale one.
          viewModel!!.setGroup(Defaults.ungroupedGroup.id)
        }
      }
    groupAdapter =
      DefaultItemAdapterHelper<TargetGroupData>(
        requireContext(),
        emptyList(),
        PlaceholderItems.ungroupedGroup,
        Function { group -> group.name }
      )
    val groupSpinner = requireView().findViewById<NoDefaultSpinner>(R.id.update_target_group)
    groupSpinner.adapter = groupAdapter!!.adapter
  }

  private fun setupTypeSpinner() {
    requireView()
      .findViewById<NoDefaultSpinner>(R.id.update_target_type)
      .onItemSelectedListener =
      object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
          adapterView: AdapterView<*>,
          view: View?,
          position: Int,
          rowId: Long
        ) {
          val type = adapterView.getItemAtPosition(position) as TypeData
          // setTypeId takes a Long, so the type's id is widened here and in the fallback below.
          viewModel!!.setTypeId(type.id.toLong())
        }

        override fun onNothingSelected(adapterView: AdapterView<*>?) {
          viewModel!!.setTypeId(Defaults.emptyType.id.toLong())
        }
      }
    typeAdapter =
      DefaultItemAdapterHelper<TypeData>(
        requireContext(),
        emptyList(),
        PlaceholderItems.selectTargetType,
        Function { type -> TypeData.getTypeName(type) }
      )
    requireView().findViewById<NoDefaultSpinner>(R.id.update_target_type).adapter =
      typeAdapter!!.adapter
  }

  private fun setupCreateButton() {
    // Handles a failed createTarget: it logs the error and shows a snackbar on the window's decor
    // view.
    val showCreateError: Consumer<Throwable> =
      Consumer {
        Timber.e(it)
        Snackbar.make(
            activity!!.window.decorView,
            String.format("%s: %s", "Could not create target", it.message),
            BaseTransientBottomBar.LENGTH_LONG
          )
          .show()
      }
    // Handles a failed refresh after a successful create. Besides the toast, it disposes every
    // subscription, including the list streams.
    val onCreateTargetError: Consumer<Throwable> =
      Consumer {
        Timber.e(it)
        val message = String.format("%s: %s", errorLabel, it.message)
        Toast.makeText(context!!.applicationContext, message, Toast.LENGTH_LONG).show()
        disposeSubscriptions()
      }
    // This is a lambda, so a fresh refresh Completable is built on each click. Because andThen
    // subscribes to it only after createTarget completes, the "Target created!" toast appears only
    // on success. doFinally then clears both disposable sets whether the refresh succeeds or
    // fails.
    val refreshCreatedTarget = {
      viewModel!!.refreshSolution()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe {
          Toast.makeText(
              context!!.applicationContext,
              "Target created!",
              Toast.LENGTH_SHORT
            )
            .show()
        }
        .doFinally { disposeSubscriptions() }
        .doOnError(onCreateTargetError)
    }
    requireView().findViewById<Button>(R.id.update_target_button).setOnClickListener {
      // A failed createTarget skips the refresh and the navigation. Navigation to TARGET_CREATED
      // runs only when both steps complete. The empty error callback in subscribe swallows the
      // error after the doOnError handlers have reported it.
      viewModel?.let { vm ->
        clickDisposables +=
          vm
            .createTarget()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
              // The progress bar is shown on subscribe and hidden after either success or error.
              requireView().findViewById<ProgressBar>(R.id.update_target_progress).visibility =
                View.VISIBLE
            }
            .doAfterTerminate {
              requireView().findViewById<ProgressBar>(R.id.update_target_progress).visibility =
                View.GONE
            }
            .doOnError(showCreateError)
            .andThen(refreshCreatedTarget())
            .doOnComplete { viewModel?.navigate(TargetViewModel.Destination.TARGET_CREATED) }
            .subscribe({}, {})
      }
    }
  }

  private fun setupListeners() {
    requireView()
      .findViewById<TextInputEditText>(R.id.update_target_name)
      .addTextChangedListener(
        object : TextWatcher {
          override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
          }

          override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Every keystroke sends the whole current text, so the view model always holds the
            // latest full name.
            viewModel!!.setName(s.toString())
          }

          override fun afterTextChanged(s: Editable?) {
          }
        }
      )
    // onViewCreated presets the switch to checked before this listener is attached, so that
    // initial value is not reported through it.
    requireView().findViewById<Switch>(R.id.update_target_active).setOnCheckedChangeListener {
        buttonView,
        isChecked ->
      viewModel!!.setActive(isChecked)
    }
    setupCreateButton()
  }

  /**
   * combineLatest emits only once both streams have emitted, then again whenever either changes.
   * indexOf gives -1 for a group missing from the list, so the +1 selects position 0; a group at
   * index 2 selects position 3. ignoreElements turns the side-effect-only stream into a
   * Completable.
   */
  private fun syncGroupSelection(): Completable {
    return Observable.combineLatest<List<TargetGroupData>, TargetGroupData, Int>(
        viewModel!!.getTargetGroups(),
        viewModel!!.selectedGroup(),
        BiFunction { groups: List<TargetGroupData>, group: TargetGroupData ->
          groups.indexOf(group) + 1
        }
      )
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnNext {
        val spinner = requireView().findViewById<NoDefaultSpinner>(R.id.update_target_group)
        spinner.setSelection(it)
      }
      .ignoreElements()
  }

  /**
   * For each new group list, the adapter items are replaced first. switchMapCompletable then
   * disposes the previous selection sync and starts a new one, so the selection is reapplied
   * against the fresh items.
   */
  private fun observeTargetGroups() {
    lifecycleDisposables +=
      viewModel!!.getTargetGroups()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { groupAdapter!!.setItems(it) }
        .switchMapCompletable { syncGroupSelection() }
        .subscribe()
  }

  /**
   * Type lists only replace the adapter contents; no selection is restored for them.
   */
  private fun observeTargetTypes() {
    lifecycleDisposables +=
      viewModel!!.getTargetTypes()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { typeAdapter!!.setItems(it) }
        .subscribe()
  }

  /**
   * clear, not dispose, keeps both containers reusable, so a later click can still add a new
   * create request.
   */
  private fun disposeSubscriptions() {
    lifecycleDisposables.clear()
    clickDisposables.clear()
  }

  /**
   * Stream deliveries are posted to the main thread, so they arrive after this method has assigned
   * both adapters, even though the observers subscribe before the spinners are set up.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Scoping to the activity shares one view model instance with anything else that asks the same
    // activity for it.
    viewModel =
      ViewModelProvider(activity!!, viewModelFactory!!).get(TargetViewModel::class.java)
    val activeSwitch = requireView().findViewById<Switch>(R.id.update_target_active)
    activeSwitch.isEnabled = false
    activeSwitch.isChecked = true
    observeTargetTypes()
    setupTypeSpinner()
    observeTargetGroups()
    setupGroupSpinner()
    setupListeners()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    val factory = activity?.application as ProvisionInjector
    // Injection runs before super.onCreate so the factory is present for any restored state.
    factory.activityInjector.inject(this)
    super.onCreate(savedInstanceState)
    errorLabel = resources.getString(R.string.err_solution_not_refreshed)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.fragment_target_form, container, false)
  }

  override fun onDestroy() {
    // Each time the fragment is destroyed it navigates to HOME, including after a create has
    // already navigated to TARGET_CREATED.
    viewModel?.navigate(TargetViewModel.Destination.HOME)
    super.onDestroy()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Only the list streams are cleared here; the create request was already cleared in onPause.
    lifecycleDisposables.clear()
  }

  override fun onPause() {
    super.onPause()
    // Cancels an in-flight create request when the fragment pauses; the lists' subscriptions stay
    // until the view goes.
    clickDisposables.clear()
  }
}
