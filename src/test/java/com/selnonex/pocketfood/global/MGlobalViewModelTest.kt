package com.selnonex.pocketfood.global

import android.os.Looper
import android.provider.Settings
import androidx.compose.runtime.State
import androidx.core.dj
import androidx.core.gd
import androidx.core.lk
import androidx.core.mv
import androidx.core.qv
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
    private val state: State<qv> = model.getAuthState()

    /** Dispatches the action on this device and waits until done holds for the state. */
    private fun send(device: String, action: mv, done: (qv) -> Boolean): qv {
        Settings.Secure.putString(dj.b().contentResolver, Settings.Secure.ANDROID_ID, device)
        model.dispatchAction(action)
        val end = System.currentTimeMillis() + 10_000
        while (!done(state.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return state.value
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    fun aCnDeviceSignsInAndKeepsItsToken() {
        val signedIn = send("cn-device", mv.b) { it.k() > 0 }
        assertEquals(1, signedIn.k())
        assertNull(signedIn.state)
        assertNotNull(lk.C())
    }

    @Test
    @Config(qualifiers = "en-rUS")
    fun anotherRegionGetsStateThreeWithoutSigningIn() {
        assertEquals(gd(3), send("us-device", mv.b) { it.state != null }.state)
        assertNull(lk.C())
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    fun aBlockedUserGetsStateFive() {
        send("blocked-device", mv.b) { it.k() > 0 }
        GameServer.block("blocked-device")
        assertEquals(gd(5), send("blocked-device", mv.l) { it.state != null }.state)
        assertNull(lk.C())
    }
}
