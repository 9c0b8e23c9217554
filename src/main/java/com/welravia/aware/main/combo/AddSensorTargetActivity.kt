/*
 * Runs a multi-pane screen whose fragments change in response to destinations emitted by
 * TargetViewModel. onCreate injects the factory, gets the view model, adds the general pane and
 * requests TARGET_CREATING on a fresh start, then subscribes to updates(). Each destination is
 * handled on the main thread by replacing, adding or popping fragments in the target, sensor and
 * output containers. The subscription is held in a CompositeDisposable that onDestroy disposes.
 */
package com.welravia.aware.main.combo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.lifecycle.util.addTo
import com.welravia.aware.main.R
import com.welravia.aware.main.di.ProvisionInjector
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class AddSensorTargetActivity : AppCompatActivity() {

  @JvmField @Inject var viewModelFactory: ViewModelProvider.Factory? = null

  private val disposables = CompositeDisposable()

  private var viewModel: TargetViewModel? = null

  private fun observeUpdates() {
    viewModel!!.updates().observeOn(AndroidSchedulers.mainThread()).subscribe { destination ->
      when (destination) {
        // Pushed onto the back stack so that TARGET_UPDATED can pop it and bring back the previous
        // target fragment.
        TargetViewModel.Destination.TARGET_UPDATING -> {
          supportFragmentManager.beginTransaction().replace(R.id.targetContainer,
              TargetFragment::class.java,
              null,
              "target")
          .setReorderingAllowed(true)
          .addToBackStack(null)
          .commit()
        }
        TargetViewModel.Destination.TARGET_CREATED -> {
          supportFragmentManager.beginTransaction()
              .replace(
                  R.id.targetContainer,
                  TargetDetailFragment::class.java,
                  null,
                  "target"
              )
              .add(
                  R.id.sensorContainer,
                  SensorDetailFragment::class.java,
                  null,
                  "sensor"
              )
              .add(
                  R.id.outputContainer,
                  OutputsFragment::class.java,
                  null,
                  "output"
              )
              .commit()
        }
        TargetViewModel.Destination.TARGET_CREATING -> {
          supportFragmentManager.beginTransaction()
              .replace(R.id.targetContainer, TargetFormFragment::class.java, null, "target")
              .commit()
        }
        TargetViewModel.Destination.TARGET_UPDATED -> {
          // Undoes the back-stack entry pushed by TARGET_UPDATING.
          supportFragmentManager.popBackStackImmediate()
        }
        TargetViewModel.Destination.SENSOR_UPDATING -> {
          supportFragmentManager.beginTransaction()
              .replace(R.id.sensorContainer, SolutionSensorFragment::class.java, null, "sensor")
              .setReorderingAllowed(true)
              .addToBackStack(null)
              .commit()
        }
        // Undoes the back-stack entry pushed by SENSOR_UPDATING.
        TargetViewModel.Destination.SENSOR_UPDATED -> {
          supportFragmentManager.popBackStackImmediate()
        }
        else -> {
        }
      }
    }.also {
      disposables.addTo(it)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    (application as ProvisionInjector).activityInjector.inject(this)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.addSensorTarget)

    viewModel = ViewModelProvider(this, viewModelFactory!!).get(TargetViewModel::class.java)

    setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

    // On recreation the fragment manager restores its fragments itself, so adding them again would
    // duplicate the panes.
    if (savedInstanceState == null) {
    supportFragmentManager.beginTransaction()
        .add(R.id.generalContainer,
            SolutionInfoFragment::class.java,
            null,
              "general"
          )
          .commit()
    viewModel?.navigate(TargetViewModel.Destination.TARGET_CREATING)
    }
    observeUpdates()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Ends the updates subscription so no fragment transactions run after the activity is
    // destroyed.
    disposables.dispose()
  }
}
