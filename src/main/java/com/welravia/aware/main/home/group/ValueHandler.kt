/*
 * Adapts a lambda taking a nullable value into an RxJava Consumer that forwards each value
 * unchanged.
 */
package com.welravia.aware.main.home.group

import io.reactivex.functions.Consumer

internal class ValueHandler<T>(private val handler: (T?) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        handler(t)
    }
}
