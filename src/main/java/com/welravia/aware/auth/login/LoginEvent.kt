/*
 * Carries one login outcome: its result type, plus a token, username or error when present.
 */
package com.welravia.aware.auth.login

import com.welravia.aware.api.welravia.auth.Oauth2Token

data class LoginEvent(
  val type: LoginResultType,
  val token: Oauth2Token?,
  val username: String?,
  val error: Throwable?
)
