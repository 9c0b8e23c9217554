/*
 * Places GroupItem at once and then follows GroupViewModel's view state: CREATING or EDITING puts
 * GroupEditor in its container, and DONE finishes the activity. Injection must come before
 * super.onCreate, and onDestroy disposes the view-state subscription.
 */
package com.welravia.aware.main.home.group

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.di2.ComponentFactory
import app.lifecycle.util.plusAssign
import com.welravia.aware.main.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Creates or edits a target group: GroupItem shows the group being built, GroupEditor edits it.
 * Both share this activity's GroupViewModel; the activity closes once the group is saved.
 */
class TargetGroupActivity : AppCompatActivity() {

  @Inject
  @JvmField
  var viewModelFactory: ViewModelProvider.Factory? = null

  private var viewModel: GroupViewModel? = null
  private val disposables = CompositeDisposable()

  override fun onCreate(savedInstanceState: Bundle?) {
    (application as ComponentFactory).activityInjector.injectTargetGroup(this)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_target_group)

    viewModel = ViewModelProvider(this, viewModelFactory!!).get(GroupViewModel::class.java)

    // This runs on every onCreate, including recreation, and replaces any restored GroupItem in
    // the container instead of adding a second one.
    supportFragmentManager.beginTransaction()
        .replace(R.id.group_item_container, GroupItem::class.java, null, "item")
        .commit()

    // Each CREATING or EDITING emission replaces the editor again, and the fresh GroupEditor
    // reloads its fields from the builder state.
    disposables += viewModel!!.getViewState()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ValueConsumer { state ->
          when (state) {
            GroupViewModel.ViewState.CREATING, GroupViewModel.ViewState.EDITING -> {
              supportFragmentManager.beginTransaction()
                  .replace(R.id.group_editor_container, GroupEditor::class.java, null, "editor")
                  .commit()
            }
            GroupViewModel.ViewState.DONE -> finish()
          }
        })
  }

  override fun onDestroy() {
    super.onDestroy()
    disposables.dispose()
  }
}
