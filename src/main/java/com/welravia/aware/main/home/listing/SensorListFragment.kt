/*
 * Shows the targets of the selected solution as a list filtered by a search query, refreshes
 * solution data on swipe and on every resume after the first, and opens the sensor target screen
 * when a row is tapped. Each onResume gets the HomeViewModel from the activity, subscribes to the
 * selected solution for the action bar title and to the targets combined with the query through
 * SensorQueryFilter, and binds the listeners. Each onPause drops the view model and clears those
 * subscriptions and listeners, so the two steps must stay paired. The query comes from the
 * SearchView or from a barcode scan result, which is kept in searchQuery and applied again
 * whenever the menu is built. Work runs on the io scheduler and results are handled on the main
 * thread.
 */
package com.welravia.aware.main.home.listing

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.lifecycle.util.plusAssign
import app.model.SolutionBundle
import app.model.TargetData
import app.ui.constants.LayoutIds
import app.ui.constants.MenuIds
import app.ui.constants.StringIds
import app.ui.constants.ViewIds
import com.welravia.aware.main.combo.SensorTargetActivity
import com.welravia.aware.main.di.ProvisionInjector
import com.welravia.aware.main.home.HomeViewModel
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.LinkedList
import javax.inject.Inject

class SensorListFragment : Fragment()
{
    /**
     * Set by the injection in onCreate; initViewModel dereferences it with !!, so it must be
     * filled before the first onResume.
     */
    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    /**
     * Set again in each onResume and nulled in each onPause, so the menu and query callbacks use
     * ?. and do nothing while the fragment is paused.
     */
    private var viewModel: HomeViewModel? = null
    private var adapter: TargetListAdapter? = null

    /**
     * Holds the solution, target and refresh subscriptions; clear() disposes them but keeps the
     * container usable, so the next onResume can add new ones.
     */
    private val disposables = CompositeDisposable()
    /**
     * Kept apart from disposables so that a new tap cancels only a pending selection and leaves
     * the list subscriptions running.
     */
    private val editDisposables = CompositeDisposable()
    /**
     * Last scanned barcode value; while it is not empty it is put back into the search view and
     * the view model each time the menu is created or prepared.
     */
    private var searchQuery = ""
    /**
     * Only the first onResume skips the refresh; every later one shows the progress bar and
     * refreshes.
     */
    private var firstStart = true

    /**
     * Keeps a target when its name or the value of its first device contains the query, ignoring
     * case; for example, the query "ab12" keeps a target named "Lobby" whose first device value is
     * "AB12-7". An empty query keeps every target, because every string contains "".
     */
    internal class SensorQueryFilter
    : BiFunction<SolutionBundle, String, List<TargetData>>
    {
        override fun apply(details: SolutionBundle, query: String): List<TargetData>
        {
            return details.getTargetData().filter {
                val matchesName = it.name.contains(query, ignoreCase = true)
                val matchesId = when
                {
                    // A target with no devices can match only by its name.
                    it.deviceList.isEmpty() -> false
                    else -> it.deviceList.first().value.contains(query, ignoreCase = true)
                }
                matchesName || matchesId
            }
        }


        companion object
        {
            // One shared instance holding no state, used as the combiner in observeTargets.
            val instance = SensorQueryFilter()
        }
    }

    private val queryListener = object : SearchView.OnQueryTextListener
    {
        // Returning true marks the submit as handled. The query reaches the view model on submit,
        // an empty one as soon as the field empties.
        override fun onQueryTextSubmit(query: String?): Boolean
        {
            query?.let {
                viewModel?.setTargetQuery(it)
            }
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean
        {
            // Returning false leaves typing to the SearchView's default handling, so the list is
            // not filtered on each keystroke; an emptied field (cleared or closed) shows all again.
            if (newText.isNullOrEmpty()) viewModel?.setTargetQuery("")
            return false
        }
    }

    private fun setupRecycler()
    {
        // Starts empty; observeTargets fills it through submitList.
        adapter = TargetListAdapter(LinkedList())
        view!!.findViewById<RecyclerView>(ViewIds.recycler).apply {
            adapter = this@SensorListFragment.adapter
            layoutManager = LinearLayoutManager(this@SensorListFragment.context)
        }
    }

    private fun initViewModel()
    {
        // Scoped to the activity, so this fragment gets the same HomeViewModel as any other caller
        // using the activity's ViewModelProvider.
        viewModel = ViewModelProvider(activity!!, viewModelFactory!!).get(HomeViewModel::class.java)
    }

    private fun handleBarcode(resultCode: Int, data: Intent?)
    {
        // A result with no intent is ignored.
        data ?: return

        when
        {
            // Only a successful result carrying a "Barcode" extra is used; any other result is
            // dropped without a message.
            resultCode == CommonStatusCodes.SUCCESS && data.hasExtra("Barcode")
            -> data.getParcelableExtra<Barcode>("Barcode")?.displayValue?.let {
                searchQuery = it
                // Rebuilding the menu makes onCreateOptionsMenu and onPrepareOptionsMenu put the
                // scanned value into the search view and the view model.
                activity?.invalidateOptionsMenu()
            }
        }
    }

    private fun refreshSolutions()
    {
        val disposable = viewModel!!.refreshSolution()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    view!!.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh).isRefreshing = false
                }
                .doFinally {
                    activity?.findViewById<ProgressBar>(ViewIds.progress)?.visibility = View.GONE
                }
                .subscribe(Action { onRefreshSuccess() }, Consumer(::showRefreshError))

        disposables += disposable
    }

    private fun editSensor(targetData: TargetData)
    {
        // Clearing first disposes any selection still pending from an earlier tap, so only the
        // latest tap can open the target screen.
        editDisposables.clear()

        val disposable = viewModel!!.selectTarget(targetData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ openSensorTarget() }, ::showEditError)

        editDisposables += disposable
    }

    private fun showRefreshError(t: Throwable)
    {
        Timber.e(t)
        // For example, a failure with the message "timeout" shows "Could not access solution data:
        // timeout".
        val message = String.format("%s: %s", "Could not access solution data", t.message)
        Snackbar.make(view!!, message, Snackbar.LENGTH_LONG).show()
    }

    private fun onRefreshSuccess()
    {
    }

    private fun openSensorTarget()
    {
        val intent = Intent(context, SensorTargetActivity::class.java)
        startActivity(intent)
    }

    private fun showEditError(t: Throwable)
    {
        val message = String.format("%s: %s", "Unable to edit sensor", t.message)
        Snackbar.make(view!!, message, Snackbar.LENGTH_LONG).show()
    }

    private fun setActionBarTitle(title: String)
    {
        (activity as AppCompatActivity?)?.apply {
            supportActionBar?.title = title
            // Updating the title also makes the activity's floating action button visible.
            findViewById<FloatingActionButton>(ViewIds.fab)?.visibility = View.VISIBLE
        }
    }

    private fun bindListeners()
    {
        view!!.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh).setOnRefreshListener(::refreshSolutions)
        adapter!!.setListener(object : StatusItemHolder.ItemListener
        {
            override fun onItemClicked(targetData: TargetData?)
            {
                // A click on a row with no target is ignored.
                targetData?.let {
                    editSensor(it)
                }
            }
        })
    }

    private fun observeTargets()
    {
        // combineLatest emits only after both the targets and the query have emitted at least
        // once; after that, a change in either one filters the current targets again with the
        // latest query.
        val disposable = Observable.combineLatest(viewModel!!.observeTargets(), viewModel!!.observeTargetQuery(), SensorQueryFilter.instance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { targets -> adapter!!.submitList(targets) })

        disposables += disposable
    }

    private fun observeSolutionSelection()
    {
        val disposable = viewModel!!.selectedSolution
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { solution ->
                    setActionBarTitle(solution.solutionName)
                })

        disposables += disposable
    }

    private fun unbindListeners()
    {
        disposables.clear()
        editDisposables.clear()
        // Listeners are removed so swipes and clicks during the pause cannot reach this fragment;
        // bindListeners sets them again on resume.
        view!!.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh).setOnRefreshListener(null)
        adapter!!.setListener(null)
    }

    override fun onResume()
    {
        super.onResume()
        // Must run first: the observe and bind calls below dereference viewModel with !!.
        initViewModel()
        observeSolutionSelection()
        observeTargets()
        bindListeners()


        when
        {
            firstStart -> firstStart = false

            else -> {
                // The bar shown here is hidden by the doFinally in refreshSolutions.
                activity?.findViewById<ProgressBar>(ViewIds.progress)?.visibility = View.VISIBLE
                refreshSolutions()
            }
        }
    }

    override fun onStart()
    {
        super.onStart()
        // onStart runs before onResume, so the adapter exists by the time observeTargets and
        // bindListeners use adapter!!. Each start creates a new, empty adapter.
        setupRecycler()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        when (requestCode)
        {
            // barcode scanner result
            9001 -> handleBarcode(resultCode, data)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        (activity?.application as ProvisionInjector)
                .appComponent
                .inject(this)

        super.onCreate(savedInstanceState)
        // Without this, the menu callbacks below are never called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater)
    {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(MenuIds.menuResId, menu)


        val searchManager = activity!!.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val component = activity!!.componentName
        val hint = resources.getString(StringIds.search_target_hint)


        // The edit item is hidden on this screen, even though onOptionsItemSelected still handles
        // it.
        menu.findItem(ViewIds.actionEdit).isVisible = false

        menu.findItem(ViewIds.actionSearch).apply {

            (actionView as SearchView).apply {
                queryHint = hint
                // Passing false only fills the field without submitting it; the next line sends
                // the query to the view model directly, and an empty value removes any filter.
                setQuery(searchQuery, false)
                viewModel?.setTargetQuery(searchQuery)
                setOnQueryTextListener(queryListener)
            }
        }
    }

    /**
     * A query from a barcode scan is shown by opening the search view and setting its text here:
     * this runs after the rebuilt menu has given the search view its earlier (empty) state back.
     */
    override fun onPrepareOptionsMenu(menu: Menu)
    {
        super.onPrepareOptionsMenu(menu)
        if (searchQuery.isNotEmpty())
        {
            menu.findItem(ViewIds.actionSearch).expandActionView()
            (menu.findItem(ViewIds.actionSearch).actionView as SearchView).setQuery(searchQuery, false)
            // Opening the search view emptied its field first, which cleared the query.
            viewModel?.setTargetQuery(searchQuery)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(LayoutIds.sensorList, container, false)

    override fun onDestroyView()
    {
        super.onDestroyView()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        when
        {
            item.itemId == ViewIds.actionSearchQr -> viewModel?.scanBarcode(this)

            // The target screen is started from inside the Runnable handed to viewModel.runSynced.
            item.itemId == ViewIds.actionEdit -> viewModel?.runSynced(Runnable {
                val intent = Intent(context, SensorTargetActivity::class.java)
                startActivity(intent)
            })
        }


        // Every item is reported as handled, including items that match neither branch.
        return true
    }

    override fun onPause()
    {
        super.onPause()
        // With the view model gone, the query listener and the menu callbacks do nothing until the
        // next onResume fetches it again.
        viewModel = null
        unbindListeners()
    }

}
