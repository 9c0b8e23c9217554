/*
 * Shows sensor outputs as a list. Once the view exists, it gets the activity-scoped
 * TargetViewModel, installs an OutputListAdapter that starts empty, and subscribes to
 * getSensorOutputs, pushing each emitted list into the adapter on the main thread. The
 * subscription is held in disposables from onViewCreated until onDestroyView clears it. Injection
 * in onCreate must come first, because onViewCreated dereferences viewModelFactory.
 */
package com.welravia.aware.main.combo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle.util.plusAssign
import com.welravia.aware.main.R
import com.welravia.aware.main.di.ProvisionInjector
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class OutputsFragment : Fragment() {

    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    private var viewModel: TargetViewModel? = null

    private var adapter: OutputListAdapter? = null

    private val disposables = CompositeDisposable()

    /**
     * Injection runs before super.onCreate, so viewModelFactory is set before any later lifecycle
     * step reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (activity?.application as ProvisionInjector).getActivityInjector().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to the activity gives every fragment that does the same the one shared
        // TargetViewModel instance, and with it the same streams.
        viewModel = ViewModelProvider(activity!!, viewModelFactory!!).get(TargetViewModel::class.java)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.view_outputs)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Starts with an empty list, so rows appear only once getSensorOutputs first emits.
        adapter = OutputListAdapter(viewModel!!, emptyList())
        recyclerView.adapter = adapter

        subscribeToOutputs()
    }

    private fun subscribeToOutputs() {
        // Upstream work is subscribed on the io scheduler and results are delivered on the main
        // thread, where submitList and the views must be touched. If viewModel is null, the chain
        // yields null and the method returns without adding anything.
        val disposable =
                viewModel?.getSensorOutputs()?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe {
                            adapter?.submitList(it)
                        } ?: return
        disposables += disposable
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_outputs, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes the subscription but keeps the container usable, so a new view can
        // subscribe again.
        disposables.clear()
    }
}
