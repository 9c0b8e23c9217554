/*
 * Wraps MultiAuthClient, prefixing the given token with "Bearer " and returning each request as a
 * Single instead of blocking.
 */
package app.network.repository

import com.squareup.moshi.Moshi
import com.welravia.aware.api.welravia.multiauth.MultiAuthClient
import com.welravia.aware.api.welravia.multiauth.MultiAuthToken
import com.welravia.aware.api.welravia.multiauth.User
import io.reactivex.Single
import okhttp3.OkHttpClient

/**
 * A vendor's building users and the tokens of one of them (MultiLoginAuth).
 */
class MultiAuthRepository(baseUrl: String, client: OkHttpClient, moshi: Moshi) {

    private val multiAuthClient = MultiAuthClient(baseUrl, client, moshi)

    /**
     * Selects the fields id, userName, name and accountType, passes null as the third argument and
     * "building" as the last.
     */
    fun getUnitsForUser(token: String): Single<List<User>> =
        multiAuthClient.getUsers(String.format("Bearer %s", token), "id,userName,name,accountType", null, "building")

    fun getMultiAuthToken(token: String, userId: String): Single<MultiAuthToken> =
        multiAuthClient.getTokenForUser(String.format("Bearer %s", token), userId)
}
