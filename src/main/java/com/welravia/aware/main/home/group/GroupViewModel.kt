/*
 * Holds the state of a screen that creates or edits a target group. The group's fields live in the
 * PendingTargetGroupStore, and a BehaviorSubject tracks whether the screen is creating, editing or
 * done. The starting view state depends on whether the store has a selected id. saveGroup takes
 * the first account, builds the group from the store and sends it to the repository on the io
 * scheduler. On an error, AuthRetryHandler decides whether to subscribe again.
 */
package com.welravia.aware.main.home.group

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.helper.AuthManager
import app.helper.PendingRepository
import app.helper.PendingTargetGroupStore

class GroupViewModel constructor(
        application: Application,
        val repo: PendingRepository,
        private val auth: AuthManager,
        val groupBuilder: PendingTargetGroupStore
) : AndroidViewModel(application) {

    enum class ViewState { CREATING, EDITING, DONE }

    /**
     * A BehaviorSubject replays the latest state to each new subscriber, so a view that subscribes
     * after init still gets CREATING or EDITING.
     */
    private val viewStateSubject: BehaviorSubject<ViewState> = BehaviorSubject.create()

    init {
        val initialState = if (groupBuilder.getSelectedId() == null) ViewState.CREATING else ViewState.EDITING
        viewStateSubject.onNext(initialState)
    }

    override fun onCleared() {
        super.onCleared()

        // Completing the subject ends every stream that getViewState has handed out.
        viewStateSubject.onComplete()
    }

    fun saveGroup(): Completable {
        return auth.observeAccount()
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .flatMapCompletable { account ->
                    val group = groupBuilder.createGroup()
                    repo.createTargetGroup(account.token, group)
                            .doOnError {
                                // The account handles the error's cause before retryWhen sees the
                                // error. A retry starts again from observeAccount, so createGroup
                                // runs again.
                                account.handleAuthError(it.cause, getApplication<Application>().applicationContext)
                            }
                            .ignoreElement()
                }.retryWhen(AuthRetryHandler)
    }

    fun skipSave(): Completable {
        return Completable.complete()
    }

    fun observeBuilderState(): Observable<PendingTargetGroupStore.State> {
        return groupBuilder.observeState()
    }

    fun getViewState(): Observable<ViewState> {
        // hide() stops callers from casting back to the subject to push states, so only
        // setViewState changes the state.
        return viewStateSubject.hide()
    }

    fun setName(name: String) {
        groupBuilder.setName(name)
    }

    fun setActive(isActive: Boolean) {
        groupBuilder.setActive(isActive)
    }

    fun setViewState(viewState: ViewState) {
        viewStateSubject.onNext(viewState)
    }
}
