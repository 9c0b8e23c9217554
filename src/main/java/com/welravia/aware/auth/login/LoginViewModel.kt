/*
 * Runs LoginService calls on the IO scheduler and pushes each LoginEvent into one shared stream
 * that observeEvents exposes. Password login and building login feed that same stream.
 */
package com.welravia.aware.auth.login

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.auth.flow.LoginService
import app.lifecycle.util.addTo
import com.welravia.aware.auth.login.factory.SelectBuildingData
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class LoginViewModel(
  app: Application,
  private val auth: LoginService
) : AndroidViewModel(app) {

  /**
   * A PublishSubject replays nothing, so an observer that subscribes after an event is emitted
   * misses it.
   */
  private val eventStream: PublishSubject<LoginEvent> = PublishSubject.create()
  private val dispose = CompositeDisposable()

  override fun onCleared() {
    super.onCleared()
    // Completing the stream ends every observer's subscription when the view model goes away.
    eventStream.onComplete()
    dispose.clear()
  }

  private fun createLoginObservable(
    username: String,
    password: CharArray,
    accountType: String
  ): Observable<LoginEvent> {
    return Observable.fromCallable {
      auth.login(username, password, accountType)
    }
  }

  fun observeEvents(): Observable<LoginEvent> {
    // hide() keeps callers from casting the result back to the subject and pushing their own
    // events.
    return eventStream.hide()
  }

  /**
   * No scheduler is set here, so the service call runs on whichever thread subscribes.
   */
  fun loadUsers(): Single<List<SelectBuildingData>> = Single.fromCallable {
    auth.multiAuthUsers.map { SelectBuildingData(it.id.toString(), it.building.name, null, null) }
  }

  fun login(
    username: String,
    password: String,
    accountType: String
  ) {
    // No observeOn follows, so the event reaches observers on an IO thread.
    dispose addTo createLoginObservable(username, password.toCharArray(), accountType)
      .subscribeOn(Schedulers.io())
      .subscribe {
        eventStream.onNext(it)
      }
  }

  fun loginToBuilding(userId: String) {
    dispose addTo Observable.fromCallable { auth.loginMultiAuth(userId) }
      .subscribeOn(Schedulers.io())
      .subscribe {
        eventStream.onNext(it)
      }
  }
}
