/*
 * Couples an account with the user info object to store.
 */
package app.account

data class UserDescription(val accountDescription : AccountDescription, val data : Any)
