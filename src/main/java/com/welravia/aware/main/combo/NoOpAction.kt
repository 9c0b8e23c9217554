/*
 * Completion action that does nothing and is passed to subscribe beside IgnoreErrorConsumer.
 */
package com.welravia.aware.main.combo

import io.reactivex.functions.Action

internal object NoOpAction: Action {

    override fun run() {
    }
}
