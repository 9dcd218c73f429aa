/*
 * Drives BaseViewModel.launch against the running game server. Each call builds a request body
 * from a RequestBodies builder, passes the api, body and headers to a request lambda, and polls
 * the main looper until onSuccess or onFailure stores a result. The first test signs in to get a
 * token, which the reward calls after it depend on. It then checks that the reward body went out
 * encrypted under the package secret's key, and that a repeated claim comes back as an ApiError.
 * The second test covers the two transport failures, an unsigned request and an unreachable port,
 * which both map to code -100.
 */
package com.selnonex.pocketfood.base.viewmodel

import android.os.Looper
import android.provider.Settings
import androidx.core.AppContext
import androidx.core.GameApi
import androidx.core.ApiError
import androidx.core.AppSettings
import androidx.core.TextCipher
import androidx.core.BaseParam
import androidx.core.ApiClient
import androidx.core.RequestCrypto
import androidx.core.RequestBodies
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.http.bean.auth.AuthBean
import com.selnonex.pocketfood.http.bean.levelup.LevelUpBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket

/** BaseViewModel.launch against the stand-in game server that the app's start runs. */
@RunWith(RobolectricTestRunner::class)
class ApiProtocolTest {

    /**
     * An empty subclass gives the test a BaseViewModel instance to call launch on.
     */
    private val model = object : BaseViewModel() {}

    /** Runs one launch and returns what reached onSuccess or onFailure. */
    private fun <T> call(body: (RequestBodies.() -> BaseParam)? = null, request: suspend (GameApi, String, Map<String, String>) -> T): Any? {
        // Both callbacks write here, so null means neither has fired yet; after the ten-second
        // limit call returns null and the cast at the caller fails.
        var outcome: Any? = null
        model.launch(request, body, onSuccess = { outcome = it }, onFailure = { outcome = it }, showError = false)
        val end = System.currentTimeMillis() + 10_000
        while (outcome == null && System.currentTimeMillis() < end) {
            // Idling the main looper runs what launch has posted there, such as the callbacks; the
            // sleep gives the request's background work time to progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return outcome
    }

    @Test
    fun signedEncryptedRequestsAreReadAndTheirEnvelopeReachesSuccessOrApiError() {
        // Fixes the ANDROID_ID that this run signs in with.
        Settings.Secure.putString(AppContext.context.contentResolver, Settings.Secure.ANDROID_ID, "protocol-device")
        val auth = call({ signIn() }) { api, body, headers -> api.signIn(body, headers).apiResult().data } as AuthBean
        // Stores the token so the later reward calls run as the signed-in player.
        AppSettings.setToken(auth.token)

        var sent = ""
        val reward = call({ levelReward(7) }) { api, body, headers ->
            sent = body
            api.levelReward(body, headers).apiResult().data
        } as LevelUpBean
        // The raw body must not contain the field name in plain text, which shows it was encrypted
        // before sending.
        assertFalse(sent.contains("level"))
        // Decrypting with the key derived from the package secret must give back exactly the JSON
        // that levelReward(7) built.
        assertEquals("""{"level":7}""", TextCipher.decrypt(sent, RequestCrypto.bodyKey(model.packageSecret())))
        assertEquals(7, reward.level)
        // The server pays 100 gold per level here: level 7 gives 7 × 100 = 700.
        assertEquals(700, reward.gold)

        // The same level claimed twice is refused; the envelope's code 20 reaches onFailure as an
        // ApiError instead of data.
        val again = call({ levelReward(7) }) { api, body, headers -> api.levelReward(body, headers).apiResult().data } as ApiError
        assertEquals(20, again.code)
    }

    @Test
    fun unsignedRequestsAndRefusedConnectionsMapToMinus100() {
        // Removing the rcs header leaves the request unsigned; the server answers 403, which
        // launch maps to code -100 with the HTTP status as its message.
        val unsigned = call { api, _, headers -> api.giftBoxState(headers - "rcs").apiResult().data } as ApiError
        assertEquals(-100, unsigned.code)
        assertEquals("http code 403", unsigned.message)

        val server = System.getProperty(ApiClient.SERVER)
        // Binding port 0 picks a free port, and closing the socket at once leaves nothing
        // listening there, so the connection is refused.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty(ApiClient.SERVER, "http://127.0.0.1:$port/")
        try {
            val refused = call { api, _, headers -> api.giftBoxState(headers).apiResult().data } as ApiError
            assertEquals(-100, refused.code)
            assertEquals(AppContext.getString(R.string.no_host), refused.message)
        } finally {
            // Restoring the property keeps later tests pointed at the working server.
            System.setProperty(ApiClient.SERVER, server)
        }
    }
}
