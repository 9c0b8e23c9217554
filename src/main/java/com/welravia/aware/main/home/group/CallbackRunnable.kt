package com.welravia.aware.main.home.group

import io.reactivex.functions.Action

/**
 * Adapts a Kotlin lambda to an RxJava Action, calling it on every run().
 */
internal class CallbackRunnable(private val callback: () -> Unit) : Action {
    override fun run() {
        callback()
    }
}
