/*
 * Adapts a Kotlin lambda into an RxJava Consumer, passing each non-null value through.
 */
package com.welravia.aware.main.home.group

import io.reactivex.functions.Consumer

internal class ValueConsumer<T : Any>(private val handler: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        handler(t)
    }
}
