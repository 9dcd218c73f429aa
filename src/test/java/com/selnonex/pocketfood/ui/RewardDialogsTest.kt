/*
 * Opens the gift box, lucky draw and task dialogs in HostActivity and drives them by clicks. Each
 * test checks what reaches the global reward popup, the results the server was told to give, and
 * the view models' state. Each test starts as a new signed-in player with a cleared popup and a
 * rewarded ad already loaded. Server state is arranged directly on GameServer through boxIn and
 * nextDraw, or cut off with serverDown while a dialog loads.
 */
package com.selnonex.pocketfood.ui

import android.os.Looper
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.remember
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.SdkInitializer
import androidx.core.AppContext
import androidx.core.SuccessInfo
import androidx.core.GlobalAction
import androidx.core.GlobalViewModel
import androidx.core.TaskDialog
import androidx.core.AdManager
import androidx.hilt.navigation.compose.hiltViewModel
import com.selnonex.pocketfood.ActivityComposeRule
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.newPlayer
import com.selnonex.pocketfood.server.GameServer
import com.selnonex.pocketfood.serverDown
import com.selnonex.pocketfood.ui.giftbox.GiftBoxDialog
import com.selnonex.pocketfood.ui.giftbox.viewmodel.GiftBoxViewModel
import com.selnonex.pocketfood.ui.luckydraw.LuckyDrawDialog
import com.selnonex.pocketfood.ui.luckydraw.viewmodel.LuckyDrawViewModel
import com.selnonex.pocketfood.ui.main.viewmodel.MainViewModel
import com.selnonex.pocketfood.ui.task.viewmodel.TaskViewModel
import com.selnonex.pocketfood.waitMain
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.selnonex.pocketfood.HostActivity

/** The gift box, lucky draw and task dialogs as MainPage calls them, with the server and ad stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class RewardDialogsTest {

    @get:Rule
    val rules = ActivityComposeRule(HostActivity::class.java)

    private val rule get() = rules.compose
    private var device = ""
    /**
     * Read fresh on every access, so the waits see the popup that the dialogs post to the global
     * view model.
     */
    private val popup get() = GlobalViewModel.viewModel.getRewardPopupState().value

    /** A new player signed in on a new device. */
    @Before
    fun signIn() {
        // newPlayer returns the device id, which the GameServer calls in the tests are keyed by.
        device = newPlayer(rule.activity)
        // Clears any popup left by an earlier test, so popup != null can only come from this
        // test's claim.
        GlobalViewModel.dispatch(GlobalAction.ClearRewardPopup)
        SdkInitializer.init(rule.activity, true)
        // The ad must be loaded before a test runs, because opening the gift box goes through the
        // rewarded ad.
        assertTrue(waitMain { AdManager.rewarded.isAdReady() })
    }

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun waitShown(text: String) = rule.waitUntil(10_000) { shown(text) }

    @Test
    fun aGiftBoxWhoseCountdownRanOutOpensAfterTheAdAndShowsTheReward() {
        // This device's box countdown ends one second from now.
        GameServer.boxIn(device, 1_000)
        lateinit var main: MainViewModel
        lateinit var box: GiftBoxViewModel
        rule.setContent {
            main = hiltViewModel()
            box = hiltViewModel()
            GiftBoxDialog(onDismissCallback = {}, mainViewModel = main)
        }
        val open = AppContext.getString(R.string.text_open)
        // A positive remainTime shows the countdown has loaded; while it runs there is no open
        // button and no menu badge.
        assertTrue(waitMain { box.uiState.value.remainTime > 0 })
        assertFalse(shown(open))
        assertFalse(main.state.value.giftAvailable)
        // The real second lets the server's deadline pass, and idling two seconds of looper time
        // lets the dialog's countdown reach zero.
        Thread.sleep(1_000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The countdown's end: the box may be opened and the menu badge shows it.
        waitShown(open)
        assertTrue(main.state.value.giftAvailable)
        rule.onNodeWithText(open).performClick()
        assertTrue(waitMain { popup != null })
        // The popup holds exactly the reward that the server returned for this box.
        assertEquals(SuccessInfo(1, 250, false), popup)
        assertFalse(main.state.value.giftAvailable)
        // Opening resets the box, so the open button disappears again.
        rule.waitUntil { !shown(open) }
    }

    @Test
    fun aSpinLandsOnTheItemTheServerDrewAndCountsOneOfTheDaysSpins() {
        lateinit var model: LuckyDrawViewModel
        rule.setContent {
            model = hiltViewModel()
            LuckyDrawDialog(model, remember { Animatable(0f) }, onBack = {})
        }
        waitShown("0/10")
        // Forces the server's next draw to item 4, so the spot where the wheel stops can be
        // checked.
        GameServer.nextDraw = 4
        // The spin button's label is today's spins over the daily limit, 0/10 before the first
        // spin.
        rule.onNodeWithText("0/10").performClick()
        assertTrue(waitMain { model.observeUiState().value.spinResult })
        assertEquals(4, model.observeUiState().value.itemId)
        // One spin counts once, and the label then reads 1/10.
        assertEquals(1, model.observeDrawInfo().value.todayNum)
        waitShown("1/10")
    }

    @Test
    fun aClaimedTaskShowsItsRewardAndLeavesTheList() {
        rule.setContent {
            val model: TaskViewModel = hiltViewModel()
            TaskDialog(onDismissCallback = {}, model = model)
        }
        // Signing in during setup completes this task, so it shows as 1/1 and can be claimed.
        val task = "Sign in today(1/1)"
        waitShown(task)
        // Several nodes may carry the claim text, so the first one is taken.
        rule.onAllNodesWithText(AppContext.getString(R.string.s586))[0].performClick()
        assertTrue(waitMain { popup != null })
        assertEquals(SuccessInfo(1, 100, false), popup)
        // A claimed task is removed from the list.
        rule.waitUntil { !shown(task) }
    }

    @Test
    fun aTaskListThatFailsToLoadStopsLoading() {
        lateinit var model: TaskViewModel
        // The dialog loads for the first time while the server is down, so its request fails.
        serverDown {
            rule.setContent {
                model = hiltViewModel()
                TaskDialog(onDismissCallback = {}, model = model)
            }
            // Loading is seen to start during the outage; once serverDown returns, the failed
            // request must still clear isLoading.
            assertTrue(waitMain { model.uiState.value.isLoading })
        }
        assertTrue(waitMain { !model.uiState.value.isLoading })
    }
}
