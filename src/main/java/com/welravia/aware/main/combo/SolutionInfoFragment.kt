/*
 * Shows the current solution's name, type and property in three text views. onCreate injects the
 * view-model factory through the application before calling super.onCreate. onViewCreated then
 * takes the TargetViewModel scoped to the activity and subscribes to its solution info, which is
 * fetched on the io scheduler and written to the views on the main thread. The subscription is
 * held in a CompositeDisposable that is cleared when the view is destroyed, so each new view
 * subscribes again.
 */
package com.welravia.aware.main.combo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.lifecycle.util.RxUtils
import app.ui.constants.LayoutIds
import app.ui.constants.ViewIds
import com.welravia.aware.main.di.ProvisionInjector
import javax.inject.Inject

class SolutionInfoFragment : Fragment() {
    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null
    private val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()
    private var viewModel: TargetViewModel? = null

    private fun bindSolutionInfo() {
        // A null viewModel makes the whole chain null, and the method returns without keeping a
        // subscription.
        val disposable = viewModel?.getSolutionInfo()?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            ?.subscribe(io.reactivex.functions.Consumer<TargetViewModel.SolutionInformationData> { info ->
                val solutionView: TextView = requireView().findViewById(ViewIds.view_solution)
                solutionView.setText(info.solutionName)

                val solutionTypeView: TextView = requireView().findViewById(ViewIds.view_solution_type)
                solutionTypeView.setText(info.solutionType)

                val propertyView: TextView = requireView().findViewById(ViewIds.view_property)
                propertyView.setText(info.propertyName)
            }) ?: return

        RxUtils.add(disposables, disposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Using the activity as owner gives every fragment of that activity the same
        // TargetViewModel from this factory. The !! calls throw if the fragment is detached or
        // injection has not run.
        val provider = ViewModelProvider(
            activity!!,
            viewModelFactory!!
        )
        viewModel = provider.get(TargetViewModel::class.java)

        bindSolutionInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The cast requires the application to implement ProvisionInjector. Injection runs before
        // super.onCreate, so viewModelFactory is set before onViewCreated reads it.
        val application = activity?.application
        (application as ProvisionInjector).getActivityInjector().inject(this)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.fragment_solution_info, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Destroying the view disposes the info subscription that onViewCreated made.
        disposables.clear()
    }

    override fun onPause() {
        super.onPause()
    }
}
