/*
 * Carries the refresh token to store for one account.
 */
package app.account

data class RefreshDescription(val account : AccountDescription, val refreshToken : String)
