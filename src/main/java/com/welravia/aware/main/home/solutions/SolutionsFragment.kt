/*
 * Shows the HomeViewModel's solutions in a list filtered by a search query, with swipe to refresh
 * and a search box in the menu. refreshDisposables holds the list and sync streams; they are made
 * on each resume and cleared on pause, together with the adapter and the refresh listener.
 * statusDisposables holds the status refresh started in onCreate, which is replaced after each
 * successful sync and cleared in onDestroy. onStart builds a fresh empty adapter, and onResume
 * attaches it and subscribes so that filtered lists flow into it.
 */
package com.welravia.aware.main.home.solutions

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welravia.aware.main.home.HomeViewModel
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.model.SolutionData
import app.lifecycle.util.RxUtils
import lib.app.common.main.R
import lib.app.common.main.di.ProvisionInjector
import timber.log.Timber

class SolutionsFragment : Fragment() {

    /**
     * Filled by the app component's inject call in onCreate, which must run before the
     * ViewModelProvider call reads this field.
     */
    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    /**
     * Scoped to the activity through ViewModelProvider, so other fragments of the same activity
     * get the same instance.
     */
    private var viewModel: HomeViewModel? = null
    private var solutionAdapter: SolutionAdapter? = null

    private val refreshDisposables = CompositeDisposable()
    private val statusDisposables = CompositeDisposable()

    override fun onResume() {
        Timber.d("ON RESUME")
        super.onResume()
        // Subscriptions made here go into refreshDisposables, which onPause clears, so they are
        // re-created on every resume; the adapter onPause takes off the list goes back on too.
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter = solutionAdapter
        observeSolutions()
        setupToolbar()
        setupSwipeRefresh()
    }


    override fun onStart() {
        super.onStart()

        // A new, empty adapter is made on each start, and it gets filtered lists once
        // observeSolutions subscribes in onResume. viewModel must already be set by onCreate.
        solutionAdapter = SolutionAdapter(viewModel!!, emptyList())
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.also { recyclerView ->
            recyclerView.adapter = solutionAdapter
            recyclerView.layoutManager = LinearLayoutManager(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (activity?.application as ProvisionInjector).appComponent.inject(this)
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        viewModel = ViewModelProvider(activity!!, viewModelFactory!!).get(HomeViewModel::class.java)
        // Starts the status refresh once per creation, and it runs until onDestroy or the next
        // refreshStatus.
        observeStatus()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.solutions_menu, menu)

            val searchManager = activity!!.getSystemService(Context.SEARCH_SERVICE) as SearchManager
            val searchComponent = activity!!.componentName
            val hint = resources.getString(R.string.search_solution_hint)
            menu.apply {
                // The shared menu also holds QR search and edit actions, which are hidden on this
                // screen.
                findItem(R.id.action_search_qr).isVisible = false
                findItem(R.id.action_edit).isVisible = false

                val searchItem = findItem(R.id.action_search)
                (searchItem.actionView as SearchView).apply {
                    queryHint = hint
                    // Only a submitted query filters the list, and typing alone does not.
                    setOnQueryTextListener(searchListener)
                }
            }

    }

    private val searchListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            query?.also {
                viewModel?.setSearchQuery(it)
            }
            // Returning true marks the submit as handled, so the SearchView does not run its
            // default search action.
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            // False leaves text changes to the SearchView, so the list is not filtered again while
            // the user types.
            return false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("ON CREATE VIEW")
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_solutions, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposeStatus()
        Timber.d("HomeSolutionFragment Destroyed")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        clearSolutionsView()
    }

    private fun refreshSolutions() {
        val disposable = viewModel!!.syncSolutions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // Hides the refresh spinner after success, error or disposal.
                    view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)!!.isRefreshing = false
                }.subscribe({
                    // A successful sync restarts the status refresh, which disposes any earlier
                    // one still running.
                    refreshStatus()
                }, {
                    logSolutionsError(it)
                })
        // Kept in refreshDisposables, so pausing cancels a sync that is still running.
        RxUtils.addTo(refreshDisposables, disposable)
    }


    private fun logSolutionsError(e: Throwable) {
        Timber.e(e)
    }

    private fun onStatusNoop() {

    }

    private fun logStatusError(e: Throwable) {
        Timber.e(e)
    }

    private fun refreshStatus() {
        observeStatus()
    }

    private fun observeStatus() {
        // Clearing first keeps at most one status subscription alive at a time.
        statusDisposables.clear()
        val disposable = viewModel!!.refreshStatuses()
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // The emissions of refreshStatuses are not used here.
                    onStatusNoop()
                }, {
                    logStatusError(it)
                })
        RxUtils.addTo(statusDisposables, disposable)
    }

    private fun setupToolbar() {
        val actionBar = (activity as AppCompatActivity?)!!.supportActionBar!!
        // onResume calls this method, so the title is set again on every resume.
        actionBar.title = "Solutions"


        // The floating action button belongs to the activity and is hidden while this list is
        // shown.
        activity?.findViewById<FloatingActionButton>(R.id.fab)?.also { fab ->
            fab.visibility = View.GONE
        }
    }

    private fun setupSwipeRefresh() {
        // Set on each resume and removed by clearSolutionsView on pause.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)!!.setOnRefreshListener {
            refreshSolutions()
        }
    }

    private fun observeSolutions() {
        val solutions = viewModel!!.observeSolutions()
        val query = viewModel!!.observeSearchQuery()
        // combineLatest emits only after both solutions and the query have emitted at least once.
        // After that, a change to either one re-filters the list.
        val disposable = Observable.combineLatest(solutions, query, SolutionFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { solutionAdapter!!.submitList(it) }
        // Cleared on pause, so the list stops updating while paused and subscribes again on
        // resume.
        RxUtils.addTo(refreshDisposables, disposable)
    }

    private object SolutionFilter : BiFunction<List<SolutionData>, String, List<SolutionData>> {
        override fun apply(solutions: List<SolutionData>, query: String): List<SolutionData> {
            // Keeps a solution if its name holds the query or its property id equals it, ignoring
            // case. For example, "lobby" matches "Lobby" and "Lobby East".
            return solutions.mapNotNull { solution ->
                val byName = solution.solutionName.contains(query, ignoreCase = true)
                val byId = solution.property.propertyId.equals(query, ignoreCase = true)
                // An empty query keeps every solution. For example, the query "12" keeps a
                // solution whose property id is "12" even when its name lacks "12".
                if (query.isEmpty() || byName || byId) {
                    return@mapNotNull solution
                }
                return@mapNotNull null
            }
        }
    }

    private fun clearSolutionsView() {
        // Disposing first stops list updates before the adapter is detached.
        refreshDisposables.clear()
        view?.findViewById<RecyclerView>(R.id.recycler_view)!!.apply {
            // Detaching frees the RecyclerView's rows, and onResume puts the same adapter back.
            adapter = null
        }
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)!!.setOnRefreshListener(null)
    }

    private fun disposeStatus() {
        // Ends any status refresh still running when the fragment is destroyed.
        statusDisposables.clear()
    }

}
