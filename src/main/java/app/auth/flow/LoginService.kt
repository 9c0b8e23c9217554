/*
 * Signs a user in with a username and password, or gets a token for a chosen user id from the
 * signed-in account, and reports the outcome as a LoginEvent. login gets an OAuth token, saves
 * user info fetched with it, registers the device if no id is stored yet, stores the access and
 * refresh tokens, then reads the saved user info back to choose the result by user type.
 * loginMultiAuth and multiAuthUsers read the current account from AuthManager and block the
 * calling thread on their reactive calls.
 */
package app.auth.flow

import app.account.AccountDescription
import app.account.RefreshDescription
import app.account.TokenDescription
import app.account.UserDescription
import app.account.api.DeviceStore
import app.auth.AuthService
import app.common.AwareAuthConstants
import app.helper.AuthManager
import app.network.repository.DeviceRepository
import app.network.repository.MultiAuthRepository
import com.welravia.aware.api.welravia.auth.Oauth2Token
import com.welravia.aware.api.welravia.auth.UserInfo
import com.welravia.aware.api.welravia.auth.UserInfoChecks
import com.welravia.aware.api.welravia.devices.DeviceIdProvider
import com.welravia.aware.api.welravia.multiauth.User
import com.welravia.aware.auth.login.LoginEvent
import com.welravia.aware.auth.login.LoginResultType

class LoginService(
    private val auth: AuthService,
    private val accounts: DeviceStore,
    private val deviceRestClient: DeviceRepository,
    private val multiLoginAuthRestClient: MultiAuthRepository,
    private val deviceIdProvider: DeviceIdProvider,
    private val authManager: AuthManager,
) {

    /**
     * Blocks the calling thread twice: first for the first account AuthManager emits, then for the
     * user list fetched with that account's token.
     */
    val multiAuthUsers: List<User>
        get() = multiLoginAuthRestClient
            .getUnitsForUser(authManager.observeAccount().blockingFirst().token)
            .blockingGet()

    private fun requestToken(username: String, password: CharArray, accountType: String): Oauth2Token {
        return auth.login(username, password)
    }

    private fun removeAccount(accountDescription: AccountDescription) {
        accounts.replaceAccount(accountDescription)
    }

    /**
     * The result is typed Any?, so callers cast it to UserInfo; the cast throws when nothing was
     * saved for the account.
     */
    private fun findUserInfo(accountDescription: AccountDescription): Any? {
        return accounts.loadUserInfo(accountDescription)
    }

    /**
     * Saves the user info under this account, which is the data findUserInfo later reads back.
     */
    private fun registerAccount(accountDescription: AccountDescription, accessToken: String) {
        val userInfo = auth.fetchUserInfo(accessToken)
        accounts.saveUserInfo(UserDescription(accountDescription, userInfo))
    }

    /**
     * Registers the device only while no id is stored, so every later login reuses the saved id.
     */
    private fun ensureDeviceId(accountDescription: AccountDescription, accessToken: String) {
        if (deviceIdProvider.getDeviceId() == null) {
            val deviceRequest = AwareAuthConstants.DEFAULT_DEVICE_REQUEST
            val deviceResponse = deviceRestClient.registerDevice(accessToken, deviceRequest)
            deviceIdProvider.setDeviceId(deviceResponse.deviceId)
        }
    }

    private fun saveAccountData(
        accountDescription: AccountDescription,
        authTokenType: String,
        authToken: String,
        refreshToken: String,
    ) {
        accounts.apply {
            setRefreshToken(
                RefreshDescription(
                    account = accountDescription,
                    refreshToken = refreshToken,
                ),
            )
            setAuthToken(
                TokenDescription(
                    accountDescription = accountDescription,
                    authTokenType = authTokenType,
                    authToken = authToken,
                ),
            )
        }
    }

    fun login(
        username: String,
        password: CharArray,
        accountType: String,
    ): LoginEvent {
        // Any exception thrown in the steps below, including a failed cast of the user info,
        // becomes an ERROR event with no token.
        return try {
            // Perform OAuth
            val accountDescription = AccountDescription(username, accountType)
            val token = requestToken(username, password, accountType)
            // Built before the steps below because only the unknown-type branch uses it, to clear
            // the access token those steps save.
            val tokenDescription = TokenDescription(accountDescription, "Full access", token.accessToken)
            removeAccount(accountDescription)
            registerAccount(accountDescription, token.accessToken)
            ensureDeviceId(accountDescription, token.accessToken)
            saveAccountData(accountDescription, "Full access", token.accessToken, token.refreshToken)
            // Reads back the user info that registerAccount just stored, so registerAccount must
            // run before this line.
            val userInfo = findUserInfo(accountDescription) as UserInfo
            val userInfoChecks = UserInfoChecks(userInfo)

            // Managers and residents are checked first, so a user who is both a vendor and a
            // manager gets TOKEN_OBTAINED; vendors alone get MULTI_AUTH, and any other type gets
            // an ERROR that still carries the token.
            if (userInfoChecks.isManager() || userInfoChecks.isResident()) {
                authManager.saveAccount(
                    username,
                    accountType,
                    token.accessToken,
                )
                LoginEvent(LoginResultType.TOKEN_OBTAINED, token, username, null)
            } else if (userInfoChecks.isVendor()) {
                authManager.saveAccount(
                    username,
                    accountType,
                    token.accessToken,
                )
                LoginEvent(LoginResultType.MULTI_AUTH, token, username, null)
            } else {
                accounts.clearAuthToken(tokenDescription)

                LoginEvent(LoginResultType.ERROR, token, username, Exception("User Type Unknown!"))
            }
        } catch (exception: Exception) {
            LoginEvent(LoginResultType.ERROR, null, username, exception)
        }
    }

    /**
     * Unlike login, nothing here is caught, so a network error from blockingGet or a missing user
     * info is thrown to the caller.
     */
    fun loginMultiAuth(userId: String): LoginEvent {
        val account = authManager.observeAccount().blockingFirst()

        val multiAuthToken = multiLoginAuthRestClient
            .getMultiAuthToken(
                token = account.token,
                userId = userId,
            )
            .blockingGet()

        // Reuses the signed-in account's name and type, so the chosen user's info and tokens are
        // stored under that same account.
        val accountDescription = AccountDescription(account.account.name, account.account.type)
        registerAccount(
            accountDescription = accountDescription,
            accessToken = multiAuthToken.accessToken,
        )

        val userInfo = findUserInfo(accountDescription) as UserInfo
        val userInfoChecks = UserInfoChecks(userInfo)
        // Tokens and the AuthManager account are saved only for managers and residents; for any
        // other type this method leaves them as they were, although the new user info was already
        // stored above.
        return if (userInfoChecks.isManager() || userInfoChecks.isResident()) {
            saveAccountData(
                accountDescription = accountDescription,
                authTokenType = "Full access",
                authToken = multiAuthToken.accessToken,
                refreshToken = multiAuthToken.refreshToken,
            )

            authManager.saveAccount(
                account.account.name,
                account.account.type,
                multiAuthToken.accessToken,
            )
            LoginEvent(
                type = LoginResultType.TOKEN_OBTAINED,
                token = Oauth2Token(multiAuthToken.accessToken, -1L, "Full access", multiAuthToken.refreshToken),
                username = account.account.name,
                error = null,
            )
        } else {
            LoginEvent(
                type = LoginResultType.ERROR,
                token = null,
                username = null,
                error = Exception("User Type Unknown!"),
            )
        }
    }
}
