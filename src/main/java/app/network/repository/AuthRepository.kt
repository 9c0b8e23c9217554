package app.network.repository

import android.util.Base64
import app.auth.AuthService
import com.squareup.moshi.Moshi
import com.welravia.aware.api.welravia.auth.OAuth2Service
import com.welravia.aware.api.welravia.auth.Oauth2Token
import com.welravia.aware.api.welravia.auth.UserInfo
import io.reactivex.Single
import okhttp3.OkHttpClient

/**
 * Sign-in calls on the OAuth2 server. The client credential ("client id:secret") and the scope are
 * settings: the system properties aware.oauth.client and aware.oauth.scope.
 */
class AuthRepository(baseUrl: String, client: OkHttpClient, moshi: Moshi) : AuthService {

    private val service = OAuth2Service(baseUrl, client, moshi)

    private val clientCredentials: String
        get() = "Basic " + Base64.encodeToString(
            System.getProperty("aware.oauth.client", "aware-android:").toByteArray(Charsets.UTF_8),
            Base64.NO_WRAP
        )

    private val scope: String
        get() = System.getProperty("aware.oauth.scope", "openid offline_access")

    /**
     * Blocks until the token arrives.
     */
    override fun login(username: String, password: CharArray): Oauth2Token =
        service.requestToken(clientCredentials, "password", username, String(password), scope).blockingGet()

    /**
     * Blocks until the user info arrives.
     */
    override fun fetchUserInfo(tokenType: String): UserInfo =
        service.getUserInfo(String.format("Bearer %s", tokenType)).blockingGet()

    fun refreshToken(refreshToken: String): Single<Oauth2Token> =
        service.refreshToken(clientCredentials, refreshToken, scope)
}
