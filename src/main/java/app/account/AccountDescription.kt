/*
 * Pairs an account name with its account type as a value.
 */
package app.account

data class AccountDescription(val name : String, val type : String)
