/*
 * Drives MainActivity through its first and later starts: consent, sign-in, the open ad, the shop,
 * an update offer and a reward popup; a second test covers a bind deep link followed by a blocked
 * build. The helpers read localized strings from the app context and check for text without
 * waiting. compose.waitUntil throws on timeout, so each wait also serves as an assertion.
 */
package com.selnonex.pocketfood.activity

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.AppState
import androidx.core.AppContext
import androidx.core.UiFlags
import androidx.core.BlockState
import androidx.core.UserStore
import androidx.core.GlobalAction
import androidx.core.GlobalViewModel
import androidx.core.UpdateInfo
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel
import com.selnonex.pocketfood.waitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/**
 * MainActivity as Robolectric starts it, with the stand-ins. Each test class runs in a process of its
 * own (the pom's Surefire settings), so the app's objects start fresh.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class MainActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun text(id: Int, vararg args: Any) = AppContext.context.getString(id, *args)

    /**
     * Counts matching nodes without asserting, so it works both as a wait condition and as a
     * negative check.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun start(intent: Intent = Intent()) = Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    @Test
    fun aFirstStartAsksForConsentThenSignsInAndLaterStartsDoNot() {
        // A fixed ANDROID_ID gives this test its own device for the sign-in.
        Settings.Secure.putString(AppContext.context.contentResolver, Settings.Secure.ANDROID_ID, "first-start")
        val first = start()
        compose.waitUntil(10_000) { shows(text(R.string.i_agree)) }
        compose.onNodeWithText(text(R.string.i_agree)).performClick()
        // Exactly one sign-in, and the starting board of four foods.
        assertTrue(waitMain { GlobalViewModel.state().value.authCount == 1 && GameViewModel.getFoods().size == 4 })
        assertEquals(1, AppState.state.value.screen)
        compose.waitUntil(10_000) { shows(text(R.string.game_publicity)) }
        // After the sign-in the open ad shows; its button reports the click and opens its link.
        compose.waitUntil(10_000) { shows(text(R.string.go_and_see)) }
        val ad = GlobalViewModel.state().value.openAd!!
        compose.onNodeWithText(text(R.string.go_and_see)).performClick()
        // The shadow activity records the click's intent and opens nothing; the intent's data must
        // be the ad's jumpUrl.
        assertEquals(Uri.parse(ad.jumpUrl), shadowOf(first.get()).nextStartedActivity.data)
        // The home menu opens its screens: the shop's goods.
        compose.onNodeWithText(text(R.string.home_menu_shop)).performClick()
        compose.waitUntil(10_000) { shows(text(R.string.shop_buy)) }
        // A later start: consent was kept, so the game shows at once.
        first.pause().stop().destroy()
        // The second start runs in the same process with the same ANDROID_ID, so the consent given
        // in the first start must still apply.
        val second = start()
        compose.waitUntil(10_000) { shows(text(R.string.game_publicity)) }
        assertFalse(shows(text(R.string.i_agree)))
        // An offered update opens its link from the dialog's button.
        GlobalViewModel.dispatch(GlobalAction.SetUpdateInfo(UpdateInfo(true, "https://update.example/app")))
        compose.waitUntil(10_000) { shows(text(R.string.get_more_menu)) }
        compose.onNodeWithText(text(R.string.get_more_menu)).performClick()
        assertEquals("https://update.example/app", shadowOf(second.get()).nextStartedActivity.dataString)
        // Clears the update offer so that its dialog is gone before the reward popup is checked.
        GlobalViewModel.dispatch(GlobalAction.SetUpdateInfo(null))
        // A reward shows its popup.
        GlobalViewModel.dispatch(GlobalAction.ShowReward(1, 300))
        compose.waitUntil(10_000) { shows("+300") }
    }

    @Test
    fun aBindLinkSignsInAndBinds() {
        Settings.Secure.putString(AppContext.context.contentResolver, Settings.Secure.ANDROID_ID, "bind-start")
        // The deep link carries wid 4242; after consent, the sign-in has to end with that wid both
        // on the current user and in widState.
        val app = start(Intent(Intent.ACTION_VIEW, Uri.parse("pocketfood://bind?wid=4242")))
        compose.waitUntil(10_000) { shows(text(R.string.i_agree)) }
        compose.onNodeWithText(text(R.string.i_agree)).performClick()
        assertTrue(waitMain { UserStore.current()?.wid == 4242 })
        assertEquals(4242, UiFlags.widState().value)
        // Dangerous hosts are turned away: the emulator check blocks this one.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:13/emulator")
        app.get().checkCheating()
        assertTrue(waitMain { GlobalViewModel.state().value.blockState == BlockState(4) })
        compose.waitUntil(10_000) { shows(text(R.string.blocked_4)) }
    }
}
