/*
 * Hosts four panes in fixed containers, and swaps the target or sensor pane for an editor when
 * TargetViewModel emits an updating destination. On the matching updated destination it pops that
 * editor off again. onCreate injects first, then gets the view model, adds the panes and loads the
 * target only on a fresh start, and subscribes to destinations on every start. All subscriptions
 * share one CompositeDisposable, which onDestroy disposes.
 */
package com.welravia.aware.main.combo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.welravia.aware.main.di.ProvisionInjector
import com.google.android.material.snackbar.Snackbar
import com.welravia.aware.main.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

/**
 * The selected target and its sensor: solution, target, sensor and output panes, with the target
 * and sensor editors opened over them as the view model's destination changes.
 */
class SensorTargetActivity : AppCompatActivity() {

  @JvmField @Inject var viewModelFactory: ViewModelProvider.Factory? = null

  private val disposables = CompositeDisposable()

  private var viewModel: TargetViewModel? = null

  private fun observeUpdates() {
    // The view model replays its latest destination, so subscribing again after recreation
    // receives it at once; HOME and the other destinations leave the fragments unchanged.
    disposables.add(viewModel!!.updates().observeOn(AndroidSchedulers.mainThread()).subscribe { destination ->
      when (destination) {
        TargetViewModel.Destination.TARGET_UPDATING -> {
          // The editor replaces the detail pane in the same container and goes on the back stack,
          // so Back or a later pop brings the detail pane back.
          supportFragmentManager.beginTransaction()
              .replace(R.id.targetContainer, TargetFragment::class.java, null, "target")
              .setReorderingAllowed(true)
              .addToBackStack(null)
              .commit()
        }
        TargetViewModel.Destination.SENSOR_UPDATING -> {
          supportFragmentManager.beginTransaction()
              .replace(R.id.sensorContainer, SolutionSensorFragment::class.java, null, "sensor")
              .setReorderingAllowed(true)
              .addToBackStack(null)
              .commit()
        }
        // Each pops the editor's entry, bringing back the pane it replaced.
        TargetViewModel.Destination.TARGET_UPDATED, TargetViewModel.Destination.SENSOR_UPDATED -> {
          supportFragmentManager.popBackStackImmediate()
        }
        else -> {
        }
      }
    })
  }

  private fun loadTarget() {
    // Success needs no handler here because refreshSolution pushes the loaded snapshot into the
    // view model's own streams; a failure is only logged and shown in a snackbar.
    disposables.add(viewModel!!.refreshSolution()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({}, { e ->
          Timber.e(e)
          Snackbar.make(window.decorView, "Could not load target: ${e.message}", Snackbar.LENGTH_LONG).show()
        }))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    (application as ProvisionInjector).activityInjector.inject(this)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.addSensorTarget)

    // Scoped to the activity, so fragments that request TargetViewModel from the activity get this
    // same instance.
    viewModel = ViewModelProvider(this, viewModelFactory!!).get(TargetViewModel::class.java)

    setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

    // On recreation the fragment manager restores the panes itself and the view model keeps its
    // last snapshot, so the panes are not added again and the load is skipped.
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction()
          .add(R.id.generalContainer, SolutionInfoFragment::class.java, null, "general")
          .add(R.id.targetContainer, TargetDetailFragment::class.java, null, "target")
          .add(R.id.sensorContainer, SensorDetailFragment::class.java, null, "sensor")
          .add(R.id.outputContainer, OutputsFragment::class.java, null, "output")
          .commit()
      loadTarget()
    }
    observeUpdates()
  }

  override fun onDestroy() {
    super.onDestroy()
    disposables.dispose()
  }
}
