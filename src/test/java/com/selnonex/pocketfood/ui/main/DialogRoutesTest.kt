/*
 * Hosts three of MainPage's dialog routes in a small NavHost on HostActivity and opens them by
 * navigating the saved controller, for a new player with a new game. The tests buy foods from the
 * food list with coins or with diamonds, buy publicity and watch its countdown, and flip the sound
 * switch across reopenings. They also follow the rating button to the store intent and switch the
 * language. The qualifiers fix a 411 by 891 dp Chinese screen, which the position-based search for
 * the sound switch depends on.
 */
package com.selnonex.pocketfood.ui.main

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.core.NumberFormatter
import androidx.core.formatDuration
import androidx.core.PlayerData
import androidx.core.AppContext
import androidx.core.UiFlags
import androidx.core.gemCost
import androidx.core.AudioSettings
import androidx.core.FoodListDialog
import androidx.core.AppSettings
import androidx.core.NavRoutes
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.core.upgradeCost
import androidx.core.SettingDialog
import androidx.core.LocaleHelper
import androidx.core.DialogOptions
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.selnonex.pocketfood.ActivityComposeRule
import com.selnonex.pocketfood.R
import androidx.navigation.compose.NavHost
import com.selnonex.pocketfood.newPlayer
import com.selnonex.pocketfood.serverDown
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel
import com.selnonex.pocketfood.ui.main.viewmodel.MainViewModel
import com.selnonex.pocketfood.ui.publicity.PublicityDialog
import com.selnonex.pocketfood.ui.publicity.viewmodel.PublicityViewModel
import com.selnonex.pocketfood.waitMain
import java.time.Duration
import java.util.Locale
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

/** The food list, publicity and settings dialogs as MainPage's routes open them, with the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN-w411dp-h891dp")
class DialogRoutesTest {

    @get:Rule
    val rules = ActivityComposeRule(HostActivity::class.java)

    private val rule get() = rules.compose
    private lateinit var nav: NavHostController
    private val foods get() = GameViewModel.getFoods()

    /** A new player on a new device with a new game, and MainPage's dialog routes. */
    @Before
    fun newGame() {
        newPlayer(rule.activity)
        rule.setContent {
            // The controller is saved so the tests can navigate and pop from outside composition.
            val controller = rememberNavController().also { nav = it }
            val model: MainViewModel = hiltViewModel()
            // The start route is empty, so each dialog opens over nothing and popBackStack returns
            // to it.
            NavHost(navController = controller, startDestination = "home", builder = {
                composable(route = "home") {}
                NavRoutes.dialogRoute(this, route = "food_list", properties = DialogOptions(usePlatformDefaultWidth = false)) {
                    FoodListDialog(onDismissCallback = controller::popBackStack)
                }
                NavRoutes.dialogRoute(this, route = "publicity", properties = DialogOptions(usePlatformDefaultWidth = false)) {
                    // One MainViewModel from the NavHost level is passed in, while the dialog's
                    // PublicityViewModel belongs to the route's back stack entry.
                    PublicityDialog(onBack = controller::popBackStack, model = model, onNavigate = {})
                }
                NavRoutes.dialogRoute(this, route = "setting", properties = DialogOptions(usePlatformDefaultWidth = false)) {
                    SettingDialog(onDismissCallback = controller::popBackStack)
                }
            })
        }
    }

    /**
     * runOnIdle runs navigate on the UI thread once compose is idle.
     */
    private fun open(route: String) = rule.runOnIdle { nav.navigate(route) }

    private fun tap(text: String) {
        // Waits up to five seconds for the text; when several nodes share it, the first is
        // clicked.
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText(text)[0].performClick()
    }

    @Test
    fun foodsAreBoughtWithCoinsOrWithDiamondsThroughTheServer() {
        // Level 8 is above the food list's lock, and 1000 coins cover the coin price.
        PlayerData.setLevel(8)
        PlayerData.setBalance(1000.0)
        open("food_list")
        // The coin button's label is $ followed by upgradeCost(0, 3) formatted by NumberFormatter,
        // so the button is found by its price.
        tap("$" + NumberFormatter.format(upgradeCost(0, 3)))
        assertTrue(waitMain { foods.any { it.type == 3 } })
        // Exactly that price is taken from the balance.
        assertEquals(1000.0 - upgradeCost(0, 3), PlayerData.balance.value, 0.001)
        tap(gemCost(6).toString())
        assertTrue(waitMain { foods.any { it.type == 6 } })
        // The new player starts with 100 diamonds, so the balance drops by gemCost(6).
        assertEquals(100L - gemCost(6), UiFlags.shopValue().value.toLong())
    }

    /** Lets app time pass frame by frame until [done]; unlike compose's waits, this ends while a spinner turns. */
    private fun frames(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        // Advancing the compose clock and the looper by one 16 ms frame together keeps the two
        // clocks in step while timers and animations run.
        while (!done() && System.currentTimeMillis() < end) {
            rule.mainClock.advanceTimeByFrame()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        return done()
    }

    @Test
    fun publicityIsBoughtThroughTheServerAndCountsDown() {
        PlayerData.resumePlayTime()                  // the play time runs, as from the second start on
        open("publicity")
        // Fetched from the route's back stack entry, so the test reads the open dialog's state.
        val publicity = ViewModelProvider(nav.currentBackStackEntry!!)[PublicityViewModel::class.java]
        assertTrue(frames { publicity.uiState.value.maxNum > 0 && !publicity.uiState.value.isLoading })
        tap(AppContext.getString(R.string.publicity_free))
        assertTrue(frames { PlayerData.doubleReward.value && publicity.leftTime.value > 0 && !publicity.uiState.value.isLoading })
        val shown = publicity.leftTime.value
        assertTrue(shown > 0)
        // Waits until more than two seconds have come off the countdown, which shows it is
        // running.
        frames { publicity.leftTime.value < shown - 2_000 }
        // The label must show the current time left as formatDuration prints it.
        rule.waitUntil(5_000) { rule.onAllNodesWithText(formatDuration(publicity.leftTime.value)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aPublicityStateThatFailsToLoadStopsLoading() {
        lateinit var publicity: PublicityViewModel
        serverDown {
            open("publicity")
            publicity = ViewModelProvider(nav.currentBackStackEntry!!)[PublicityViewModel::class.java]
            // Loading is seen to start during the outage; after serverDown returns, the failed
            // request must still end it.
            assertTrue(frames { publicity.uiState.value.isLoading })
        }
        assertTrue(frames { !publicity.uiState.value.isLoading })
    }

    @Test
    fun theSoundSwitchIsKeptWhenTheDialogOpensAgain() {
        open("setting")
        tapSound()
        // Both the saved setting and the live audio state turn off.
        assertFalse(AppSettings.soundEnabled())
        assertFalse(AudioSettings.soundOn().value)
        // Popping closes the dialog, so the second open builds it again from the stored value.
        rule.runOnIdle { nav.popBackStack() }
        open("setting")
        tapSound()              // shown as off after reopening, so the tap turns it on
        assertTrue(AppSettings.soundEnabled())
        assertTrue(AudioSettings.soundOn().value)
    }

    /** The settings' sound switch: of the image buttons, the left one of the lowest row. */
    private fun tapSound() {
        rule.waitUntil(5_000) { rule.onAllNodesWithText(AppContext.getString(R.string.done)).fetchSemanticsNodes().isNotEmpty() }
        // Image buttons are the clickable nodes that carry no Text.
        val buttons = rule.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))
        val nodes = buttons.fetchSemanticsNodes()
        // Sorting by top descending, then by left ascending, puts the lowest row's leftmost button
        // first; for tops 700, 700, 500 with lefts 40, 10, 10, the button at top 700 and left 10
        // is chosen.
        buttons[nodes.indices.sortedWith(compareBy({ -nodes[it].boundsInRoot.top }, { nodes[it].boundsInRoot.left })).first()].performClick()
        // Waits so the toggle's writes are finished before the assertions.
        rule.waitForIdle()
    }

    @Test
    fun doneOpensTheRatingWhoseButtonOpensTheStorePage() {
        open("setting")
        tap(AppContext.getString(R.string.done))
        tap(AppContext.getString(R.string.rating_dialog_btn_submit))
        // The started activity's data is the market details URI for this app's package.
        assertEquals("market://details?id=${rule.activity.packageName}", shadowOf(rule.activity).nextStartedActivity.dataString)
    }

    @Test
    fun choosingALanguageAppliesItsLocale() {
        open("setting")
        // The current language's label opens the choices, and the traditional script is picked.
        tap("简体中文")
        tap("繁體中文")
        // Locale.TRADITIONAL_CHINESE is zh_TW.
        assertEquals(Locale.TRADITIONAL_CHINESE, LocaleHelper.appLocale())
    }
}
