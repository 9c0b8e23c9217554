/*
 * Shows the home screen's list of target groups with a search box, using a view model shared
 * through the activity. onCreate injects the factory, gets that view model and starts a solution
 * refresh that lasts until onDestroy. onStart builds a fresh adapter. onResume attaches it,
 * subscribes to the groups filtered by the query and asks for a group refresh, and onPause
 * disposes of both and detaches the adapter. Search text reaches the filter only through the view
 * model's group query.
 */
package com.welravia.aware.main.home.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.TargetGroupData
import com.welravia.aware.main.R
import com.welravia.aware.main.di.ProvisionInjector
import com.welravia.aware.main.home.HomeViewModel
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.HashMap
import javax.inject.Inject

class HomeGroupFragment : Fragment() {

  @Inject
  @JvmField
  var viewModelFactory: ViewModelProvider.Factory? = null

  private var viewModel: HomeViewModel? = null
  private var adapter: GroupAdapter? = null

  /**
   * Cleared in onPause, so the group stream and the group refresh stop whenever the screen leaves
   * the foreground.
   */
  private val listDisposables: CompositeDisposable = CompositeDisposable()
  private val solutionDisposables: CompositeDisposable = CompositeDisposable()
  private val targetDisposables: CompositeDisposable = CompositeDisposable()
  /**
   * This query is put back into the search view whenever the menu is built, and a non-empty value
   * also expands it.
   */
  private var searchQuery = ""
  private val searchListener: SearchView.OnQueryTextListener = object : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
      return false
    }

    // Every keystroke updates the view model's group query, which feeds observeGroupQuery() in
    // observeGroups. A null text is ignored.
    override fun onQueryTextChange(newText: String?): Boolean {
      if (newText != null) {
        viewModel?.setGroupQuery(newText)
      }
      return true
    }
  }

  private fun showLoadError(e: Throwable) {
    Timber.e(e)
    // Shows the failure, for example "Could not access group data: timeout" for an error whose
    // message is "timeout".
    Snackbar.make(
      view!!, "%s: %s".format("Could not access group data", e.message),
      Snackbar.LENGTH_LONG
    )
      .show()
  }

  private fun onRefreshFinished() {}

  /**
   * Shows the spinner on subscribe and hides it in doFinally, which runs on success, on error and
   * on disposal, so pausing during a refresh also hides it.
   */
  private fun refreshGroups() {
    val disposable = viewModel!!
      .refreshTargetGroups()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSubscribe {
        activity?.apply {
          findViewById<ProgressBar>(R.id.progress_circular)?.visibility = View.VISIBLE
        }
      }
      .doFinally {
        activity?.apply {
          findViewById<ProgressBar>(R.id.progress_circular)?.visibility = View.GONE
        }
      }
      .subscribe(
        { onRefreshFinished() },
        { e -> showLoadError(e) }
      )

    listDisposables.add(disposable)
  }

  /**
   * Runs from onCreate. Errors go to Crashlytics and success does nothing. It hides the spinner
   * when it finishes but never shows it.
   */
  private fun refreshSolutions() {
    val disposable = viewModel!!
      .refreshSolution()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally {
        activity?.apply {
          findViewById<ProgressBar>(R.id.progress_circular)?.visibility = View.GONE
        }
      }
      .subscribe(EmptyAction, RecordErrorConsumer)
    // Kept apart from listDisposables so that pausing doesn't cancel it; only onDestroy does.
    solutionDisposables.add(disposable)
  }

  /**
   * Sets the title and shows the activity's floating action button on every resume.
   */
  private fun setupToolbar() {
    val activity = (activity as AppCompatActivity?)!!
    activity.supportActionBar!!.title = "Groups"

    activity?.apply {
      findViewById<FloatingActionButton>(R.id.fab)?.visibility = View.VISIBLE
    }
  }

  /**
   * combineLatest emits only after observeGroupRows() and observeGroupQuery() have each emitted once.
   * Each later change in either re-runs GroupFilter. An error ends the stream until the next
   * onResume.
   */
  private fun observeGroups() {
    viewModel?.apply {
      val disposable = Observable.combineLatest(
        observeGroupRows(),
        observeGroupQuery(),
        GroupFilter
      )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          Consumer<List<TargetGroupData>> { list -> adapter!!.submitList(list) },
          IgnoreErrorConsumer
        )

      listDisposables.add(disposable)
    }
  }

  /**
   * Stops the group stream and any running refresh, then takes the adapter off the list view.
   */
  private fun clearAdapter() {
    listDisposables.clear()
    val listView =
      findCachedView(R.id.group_list) as RecyclerView?
    listView!!.adapter = null
  }

  private fun disposeTargets() {
    targetDisposables.clear()
  }

  private fun disposeSolutions() {
    solutionDisposables.clear()
  }

  override fun onResume() {
    Timber.d("ON RESUME")
    super.onResume()

    // onPause takes the adapter off the list; a pause without a stop gets no new one from onStart.
    (findCachedView(R.id.group_list) as RecyclerView?)?.adapter = adapter
    observeGroups()
    setupToolbar()
    refreshGroups()
  }

  override fun onStart() {
    super.onStart()
    // A new adapter is made on every start and stays empty until observeGroups submits the first
    // filtered list.
    adapter = GroupAdapter(viewModel!!, emptyList())
    val listView = findCachedView(R.id.group_list) as RecyclerView?
    if (listView != null) {
      listView.adapter = adapter
      listView.layoutManager = LinearLayoutManager(context)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    (activity?.application as ProvisionInjector)
      .appComponent
      .inject(this)

    super.onCreate(savedInstanceState)
    setHasOptionsMenu(true)

    // The view model is scoped to the activity, so it and its group query are shared with anything
    // else there that uses the same scope.
    viewModel = ViewModelProvider(activity!!, viewModelFactory!!)
      .get(HomeViewModel::class.java)

    refreshSolutions()
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)

    inflater.inflate(R.menu.group_menu, menu)
    val searchHint = resources.getString(R.string.search_group_hint)
    menu.findItem(R.id.action_search_qr)
      .isVisible = false
    menu.findItem(R.id.action_edit)
      .isVisible = false
    if (searchQuery.isNotEmpty()) {
      menu.findItem(R.id.action_search)
        .expandActionView()
    }
    val searchView = menu.findItem(R.id.action_search).actionView as SearchView
    searchView.queryHint = searchHint
    searchView.setQuery(searchQuery, false)
    // Hands the current query to the view model directly. The listener is attached only
    // afterwards, so setQuery above does not report the query through onQueryTextChange.
    viewModel?.setGroupQuery(searchQuery)
    searchView.setOnQueryTextListener(searchListener)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    Timber.d("ON CREATE VIEW")
    return inflater.inflate(R.layout.fragment_group, container, false)
  }

  override fun onDestroy() {
    // The solution refresh is cancelled only now; the list streams were already stopped in
    // onPause.
    disposeTargets()
    disposeSolutions()
    Timber.i("HomeGroupFragment Destroyed")
    super.onDestroy()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the cached views so that lookups after a new onCreateView find the new view's
    // children.
    clearViewCache()
  }

  override fun onPause() {
    super.onPause()
    clearAdapter()
  }

  // Views looked up by id in the fragment's current view
  private var viewCache: MutableMap<Int, View>? = null
  fun clearViewCache() {
    viewCache?.clear()
  }

  /**
   * Creates the cache on first use and fills it lazily. It returns null while there is no fragment
   * view. An id that isn't found is stored as null and looked up again on the next call.
   */
  fun findCachedView(id: Int): View? {
    if (viewCache == null) {
      viewCache = HashMap()
    }

    val targetView = viewCache?.get(id)

    if (targetView == null) {
      val view: View = view ?: return null
      viewCache!![id] = view.findViewById(id)
    }

    return viewCache!![id]
  }
}
