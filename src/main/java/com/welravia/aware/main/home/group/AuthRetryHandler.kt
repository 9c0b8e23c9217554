/*
 * Adapts AuthTokenManager's retry policy to the function shape retryWhen expects, passing the
 * error stream straight through.
 */
package com.welravia.aware.main.home.group

import io.reactivex.Flowable
import io.reactivex.functions.Function
import app.core.AuthTokenManager
import org.reactivestreams.Publisher

internal object AuthRetryHandler : Function<Flowable<Throwable>, Publisher<*>> {

    override fun apply(t: Flowable<Throwable>): Publisher<*> {
        return AuthTokenManager.retryPolicy(t)
    }
}
