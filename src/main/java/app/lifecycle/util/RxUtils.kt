/*
 * Kotlin and Java wrappers that add a disposable to a CompositeDisposable, each dropping the
 * Boolean result of add.
 */
package app.lifecycle.util

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * `disposables += disposable`, RxUtils.addTo and RxUtils.add are addTo (DisposableExtensions.kt)
 * under other names.
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    this addTo disposable
}

object RxUtils {
    /**
     * JvmStatic lets Java callers write RxUtils.addTo(...) without the INSTANCE field.
     */
    @JvmStatic
    fun addTo(disposables: CompositeDisposable, disposable: Disposable) {
        disposables addTo disposable
    }

    @JvmStatic
    fun add(disposables: CompositeDisposable, disposable: Disposable) {
        disposables addTo disposable
    }
}
