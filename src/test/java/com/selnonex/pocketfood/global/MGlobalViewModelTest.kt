/*
 * Signs in through MGlobalViewModel.dispatchAction and reads the outcome from its auth State. A
 * rising authCount means a sign-in finished, and a non-null blockState means it was stopped. Each
 * test picks the device id and the resource locale, and sets server behaviour through GameServer
 * system properties before dispatching. The locale decides the path: a zh-rCN device signs in and
 * keeps a token, while en-rUS ends in BlockState(3) with no token.
 */
package com.selnonex.pocketfood.global

import android.os.Looper
import android.provider.Settings
import androidx.compose.runtime.State
import androidx.core.AppContext
import androidx.core.BlockState
import androidx.core.AppSettings
import androidx.core.GlobalAction
import androidx.core.GlobalState
import androidx.core.UpdateInfo
import com.selnonex.pocketfood.server.GameServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * MGlobalViewModel's device sign-in against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class MGlobalViewModelTest {

    private val model = MGlobalViewModel()
    /**
     * Held once so send can poll the same State object after every dispatch.
     */
    private val state: State<GlobalState> = model.getAuthState()

    /** Dispatches the action on this device and waits until done holds for the state. */
    private fun send(device: String, action: GlobalAction, done: (GlobalState) -> Boolean): GlobalState {
        // Set before dispatching so the action reads this device's id.
        Settings.Secure.putString(AppContext.context.contentResolver, Settings.Secure.ANDROID_ID, device)
        model.dispatchAction(action)
        val end = System.currentTimeMillis() + 10_000
        // Ends when done holds or after ten seconds; callers assert on the returned state, so a
        // timeout shows up as a failed assertion rather than a hang.
        while (!done(state.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return state.value
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    fun aCnDeviceSignsInAndKeepsItsToken() {
        val signedIn = send("cn-device", GlobalAction.SignIn) { it.authCount > 0 }
        assertEquals(1, signedIn.authCount)
        assertNull(signedIn.blockState)
        assertNotNull(AppSettings.token())
    }

    @Test
    @Config(qualifiers = "en-rUS")
    fun anotherRegionGetsStateThreeWithoutSigningIn() {
        assertEquals(BlockState(3), send("us-device", GlobalAction.SignIn) { it.blockState != null }.blockState)
        assertNull(AppSettings.token())
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    fun anOlderAppIsOfferedTheUpdate() {
        System.setProperty(GameServer.LATEST, "1.10")
        System.setProperty(GameServer.UPDATE_URL, "https://store.example/app")
        // With the latest version set above the app's and FORCE true, the sign-in state carries
        // UpdateInfo(true, url).
        System.setProperty(GameServer.FORCE, "true")
        try {
            assertEquals(UpdateInfo(true, "https://store.example/app"), send("old-app", GlobalAction.SignIn) { it.authCount > 0 }.update)
        } finally {
            // Cleared even when the assertion fails, so the update offer does not leak into other
            // tests.
            listOf(GameServer.LATEST, GameServer.UPDATE_URL, GameServer.FORCE).forEach { System.clearProperty(it) }
        }
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    fun aBlockedUserGetsStateFive() {
        // A first sign-in gives the device a token before it is listed as blocked.
        send("blocked-device", GlobalAction.SignIn) { it.authCount > 0 }
        // Blocking only after the first sign-in means SignInAgain, not SignIn, meets the block.
        System.setProperty(GameServer.BLOCKED, "other-device, blocked-device")
        assertEquals(BlockState(5), send("blocked-device", GlobalAction.SignInAgain) { it.blockState != null }.blockState)
        // The token saved by the first sign-in is cleared once the block comes back.
        assertNull(AppSettings.token())
    }
}
