/*
 * Error handler that drops every throwable it receives without acting.
 */
package com.welravia.aware.main.combo

import io.reactivex.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
    }
}
