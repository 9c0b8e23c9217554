/*
 * An error handler that drops the error without logging or reporting it.
 */
package com.welravia.aware.main.home.group

import io.reactivex.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Throwable> {
  override fun accept(t: Throwable) {}
}
