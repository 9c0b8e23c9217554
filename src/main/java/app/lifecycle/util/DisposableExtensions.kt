package app.lifecycle.util

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Adds the disposable to this container: `disposables addTo source.subscribe { … }`.
 */
infix fun CompositeDisposable.addTo(disposable: Disposable): Boolean = add(disposable)
