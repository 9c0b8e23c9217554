/*
 * Shows the buildings that the login view model loads as a vertical list. Once the host activity
 * exists, it injects the view-model factory, gets the activity-scoped LoginViewModel and wires a
 * RecyclerView to an adapter that starts empty. It then subscribes to loadUsers on the IO
 * scheduler and pushes each emitted list into the adapter on the main thread. The subscription is
 * held in a CompositeDisposable that is created first and disposed in onDestroy, and stream errors
 * are only logged.
 */
package com.welravia.aware.auth.login.factory

import android.os.Bundle
import app.auth.di.AuthInjectorProvider
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welravia.aware.auth.R
import com.welravia.aware.auth.login.LoginViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SelectBuildingFragment : Fragment() {
    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    private lateinit var dispose: CompositeDisposable

    private lateinit var viewAdapter: SelectBuildingAdapter
    private lateinit var viewModel: LoginViewModel


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        dispose = CompositeDisposable()
        (activity as AuthInjectorProvider).injector.injectSelectBuilding(this)
        super.onActivityCreated(savedInstanceState)

        // The view model is scoped to the activity, so fragments of the same activity share one
        // LoginViewModel instance. The factory must already be set by the injection above, or the
        // !! throws.
        viewModel = ViewModelProvider(activity!!, viewModelFactory!!)[LoginViewModel::class.java]
        val viewManager = LinearLayoutManager(context)
        viewAdapter = SelectBuildingAdapter(emptyList(), viewModel)

        // The view exists here because onCreateView returned the inflated layout before
        // onActivityCreated runs.
        view!!.findViewById<RecyclerView>(R.id.building_list).apply {
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
        }

        subscribeToBuildings()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_select_building, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        dispose.dispose()
    }

    private fun subscribeToBuildings() {
        // Clearing drops any earlier subscription, so a repeated call keeps only one active load.
        // Unlike dispose, clear leaves the container usable for the add below.
        dispose.clear()
        dispose.add(
            viewModel.loadUsers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        viewAdapter.setItems(it)
                    },
                    ErrorLogger
                )
        )
    }

    /**
     * Logs any error from the building stream through Timber. Without an error consumer, a failure
     * would go to RxJava's global error handler.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            timber.log.Timber.e(t)
        }
    }
}
