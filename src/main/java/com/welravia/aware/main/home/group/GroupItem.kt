/*
 * Subscribes to the builder state of the activity's GroupViewModel and redraws the name and the
 * active label on each emission. The subscription is tied to the view: it is made in onViewCreated
 * and cleared in onDestroyView, so a recreated view subscribes afresh.
 */
package com.welravia.aware.main.home.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di2.ComponentFactory
import app.lifecycle.util.plusAssign
import com.welravia.aware.main.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Shows the group being built (name and active flag) as the editor changes it.
 */
class GroupItem : Fragment() {

  @Inject
  @JvmField
  var viewModelFactory: ViewModelProvider.Factory? = null

  private var viewModel: GroupViewModel? = null
  private val disposables = CompositeDisposable()

  override fun onCreate(savedInstanceState: Bundle?) {
    (activity?.application as ComponentFactory).activityInjector.injectGroupItem(this)
    super.onCreate(savedInstanceState)

    viewModel = ViewModelProvider(requireActivity(), viewModelFactory!!).get(GroupViewModel::class.java)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_group_item, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val nameView = view.findViewById<TextView>(R.id.group_item_name)
    val activeView = view.findViewById<TextView>(R.id.group_item_active)

    disposables += viewModel!!.observeBuilderState()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ValueConsumer { state ->
          nameView.text = state.name
          // A null isActive shows the inactive label, the same as false.
          activeView.setText(if (state.isActive == true) R.string.group_active else R.string.group_inactive)
        })
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // clear rather than dispose, so the same CompositeDisposable still accepts the next view's
    // subscription.
    disposables.clear()
  }
}
