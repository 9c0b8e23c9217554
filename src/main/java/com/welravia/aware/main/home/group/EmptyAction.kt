/*
 * A completion callback that does nothing, for streams where only errors matter.
 */
package com.welravia.aware.main.home.group

import io.reactivex.functions.Action

internal object EmptyAction : Action {
  override fun run() {}
}
