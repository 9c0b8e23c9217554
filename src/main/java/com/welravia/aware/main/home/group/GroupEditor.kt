/*
 * Fills the editor fields once from GroupViewModel's builder state, then writes each keystroke and
 * switch change back to it. Because the view model belongs to the activity, GroupItem sees the
 * same edits. A successful save sets DONE, which TargetGroupActivity answers by finishing. A
 * failed save only shows a snackbar.
 */
package com.welravia.aware.main.home.group

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di2.ComponentFactory
import app.lifecycle.util.plusAssign
import com.google.android.material.snackbar.Snackbar
import com.welravia.aware.main.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Edits the name and the active flag of the group being built; Save posts it and then marks the
 * view state DONE.
 */
class GroupEditor : Fragment() {

  @Inject
  @JvmField
  var viewModelFactory: ViewModelProvider.Factory? = null

  private var viewModel: GroupViewModel? = null
  private val disposables = CompositeDisposable()

  override fun onCreate(savedInstanceState: Bundle?) {
    (activity?.application as ComponentFactory).activityInjector.injectGroupEditor(this)
    super.onCreate(savedInstanceState)

    // Scoped to the activity, so GroupItem sees the same builder.
    viewModel = ViewModelProvider(requireActivity(), viewModelFactory!!).get(GroupViewModel::class.java)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_group_editor, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val nameView = view.findViewById<EditText>(R.id.group_editor_name)
    val activeView = view.findViewById<Switch>(R.id.group_editor_active)

    // The fields start from the builder's current state, which the store always holds.
    val state = viewModel!!.observeBuilderState().blockingFirst()
    nameView.setText(state.name)
    // isActive is nullable, and null shows as unchecked.
    activeView.isChecked = state.isActive == true

    // The listeners are attached only after the fields are filled, so the initial setText and
    // isChecked don't echo the loaded state back into the view model.
    nameView.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

      override fun afterTextChanged(s: Editable?) {
        // Every change is sent as it stands, including an empty string when the field is cleared.
        viewModel?.setName(s.toString())
      }
    })
    activeView.setOnCheckedChangeListener { _, isChecked -> viewModel?.setActive(isChecked) }
    view.findViewById<Button>(R.id.group_editor_save).setOnClickListener { saveGroup() }
  }

  private fun saveGroup() {
    // Both callbacks run on the main thread because they touch the view state or the UI; onDestroy
    // disposes the subscription.
    disposables += viewModel!!.saveGroup()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            CallbackAction { viewModel?.setViewState(GroupViewModel.ViewState.DONE) },
            ValueConsumer { e -> showSaveError(e) }
        )
  }

  private fun showSaveError(e: Throwable) {
    // view is null once the view is destroyed, so an error that arrives late is dropped without a
    // snackbar.
    view?.let { Snackbar.make(it, "%s: %s".format("Could not save group", e.message), Snackbar.LENGTH_LONG).show() }
  }

  override fun onDestroy() {
    super.onDestroy()
    disposables.dispose()
  }
}
