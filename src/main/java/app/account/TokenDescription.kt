/*
 * Names an account, a token type and an optional token for token operations.
 */
package app.account

data class TokenDescription(val accountDescription : AccountDescription, val authTokenType : String, val authToken : String?)
