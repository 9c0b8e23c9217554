package com.welravia.aware.main.home

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.di2.ComponentFactory
import app.lifecycle.util.plusAssign
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welravia.aware.main.R
import com.welravia.aware.main.combo.AddSensorTargetActivity
import com.welravia.aware.main.home.group.HomeGroupFragment
import com.welravia.aware.main.home.group.TargetGroupActivity
import com.welravia.aware.main.home.listing.SensorListFragment
import com.welravia.aware.main.home.solutions.SolutionsFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Shows the solutions, the groups of the selected solution and the targets of the selected group,
 * one at a time. The fragments share this activity's HomeViewModel.
 */
class HomeActivity : AppCompatActivity() {

  @Inject
  @JvmField
  var viewModelFactory: ViewModelProvider.Factory? = null

  private var viewModel: HomeViewModel? = null
  private var screen: HomeViewModel.Screen? = null
  private val disposables = CompositeDisposable()

  override fun onCreate(savedInstanceState: Bundle?) {
    (application as ComponentFactory).appComponent.injectHome(this)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_home)

    viewModel = ViewModelProvider(this, viewModelFactory!!).get(HomeViewModel::class.java)

    // The FAB adds a target to the group shown, or a group to the solution shown.
    findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
      if (screen == HomeViewModel.Screen.TARGET_VIEW) {
        viewModel!!.runSynced(Runnable { startActivity(Intent(this, AddSensorTargetActivity::class.java)) })
      } else {
        viewModel!!.runSynced(Runnable { startActivity(Intent(this, TargetGroupActivity::class.java)) })
      }
    }

    observeScreen()
    viewModel!!.setScreen(HomeViewModel.Screen.HOME)
  }

  private fun observeScreen() {
    disposables += viewModel!!.observeScreen()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { screen ->
          this.screen = screen
          val fragment = when (screen) {
            HomeViewModel.Screen.HOME -> SolutionsFragment::class.java
            HomeViewModel.Screen.GROUP_VIEW -> HomeGroupFragment::class.java
            HomeViewModel.Screen.TARGET_VIEW -> SensorListFragment::class.java
          }
          supportFragmentManager.beginTransaction()
              .replace(R.id.home_container, fragment, null, screen.name)
              .commit()
        }
  }

  /**
   * Back steps from the targets to the groups and from the groups to the solutions; from the
   * solutions it leaves the activity.
   */
  override fun onBackPressed() {
    when (screen) {
      HomeViewModel.Screen.TARGET_VIEW -> viewModel!!.setScreen(HomeViewModel.Screen.GROUP_VIEW)
      HomeViewModel.Screen.GROUP_VIEW -> viewModel!!.setScreen(HomeViewModel.Screen.HOME)
      else -> super.onBackPressed()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    disposables.dispose()
  }
}
