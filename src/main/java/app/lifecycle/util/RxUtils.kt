package app.lifecycle.util

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Adds the disposable to the composite, so that clearing or disposing the composite ends it.
 * `disposables += disposable`, RxUtils.addTo and RxUtils.add are this one call under other names.
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}

object RxUtils {
    @JvmStatic
    fun addTo(disposables: CompositeDisposable, disposable: Disposable) {
        disposables += disposable
    }

    @JvmStatic
    fun add(disposables: CompositeDisposable, disposable: Disposable) {
        disposables += disposable
    }
}
