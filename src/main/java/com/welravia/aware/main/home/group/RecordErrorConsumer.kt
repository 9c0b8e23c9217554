/*
 * An error handler that reports each error to Firebase Crashlytics as a non-fatal exception and
 * does nothing else.
 */
package com.welravia.aware.main.home.group

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.functions.Consumer

internal object RecordErrorConsumer : Consumer<Throwable> {
  override fun accept(e: Throwable) {
    FirebaseCrashlytics.getInstance().recordException(e)
  }
}
