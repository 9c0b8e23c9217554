/*
 * Implements DeviceStore on the platform AccountManager. Each method builds an Account from a
 * description's name and type. Only replaceAccount changes accounts through the manager directly.
 * Every other method hands the manager and Account to TokenStore to read or write user info,
 * refresh tokens or access tokens.
 */
package app.account

import android.accounts.Account
import android.accounts.AccountManager
import app.account.api.DeviceStore
import app.helper.TokenStore

class AccountRepository(private val tokenStore : TokenStore,
                        private val accountManager: AccountManager) : DeviceStore {

  /**
   * Removes every existing account of this type first, so the new account replaces all earlier
   * ones of that type.
   */
  override fun replaceAccount(acc: AccountDescription): Boolean {
    val accounts = accountManager.getAccountsByType(acc.type)
    if (accounts.isNotEmpty())
      for (account in accounts) {
        accountManager.removeAccountExplicitly(account)
      }
    // Returns AccountManager's result for adding the account with no password and no user data.
    return accountManager.addAccountExplicitly(Account(acc.name, acc.type), null, null)
  }

  override fun saveUserInfo(desc: UserDescription) {
    // User info is written under the fixed key USER_INFO, which loadUserInfo reads back.
    tokenStore.writeSerializedData(accountManager, Account(desc.accountDescription.name, desc.accountDescription.type), "USER_INFO", desc.data)
  }

  override fun loadUserInfo(desc : AccountDescription) : Any? {
    return tokenStore.readSerializedData(accountManager, Account(desc.name, desc.type), "USER_INFO")
  }

  override fun getRefreshToken(accountDescription : AccountDescription) : String? {
    return tokenStore.getRefreshToken(accountManager, Account(accountDescription.name, accountDescription.type))
  }

  override fun setRefreshToken(refresh : RefreshDescription) {
    tokenStore.setRefreshToken(accountManager, Account(refresh.account.name, refresh.account.type), refresh.refreshToken)
  }

  override fun getAuthToken(desc : TokenDescription) : String? {
    return tokenStore.getAccessToken(accountManager, Account(desc.accountDescription.name, desc.accountDescription.type), desc.authTokenType)
  }

  override fun clearAuthToken(desc : TokenDescription) {
    val acc = Account(desc.accountDescription.name, desc.accountDescription.type)
    tokenStore.clearAccessToken(accountManager, acc, desc.authTokenType, desc.authToken)
  }

  override fun setAuthToken(desc : TokenDescription) {
    tokenStore.setAccessToken(accountManager, Account(desc.accountDescription.name, desc.accountDescription.type), desc.authTokenType, desc.authToken)
  }

  /**
   * Clears the access token, then sets the refresh token to null, so both tokens are dropped for
   * the account.
   */
  override fun clearTokens(desc : TokenDescription) {
    val acc = Account(desc.accountDescription.name, desc.accountDescription.type)
    tokenStore.clearAccessToken(accountManager, acc, desc.authTokenType, desc.authToken)
    tokenStore.setRefreshToken(accountManager, acc, null )
  }

}
