/*
 * Earns income with a level-3 food, buys the offline-income upgrade to level 2, then leaves
 * MainActivity for ten minutes of looper time. It checks that nothing is paid until the offline
 * dialog's button pays. Tolerances of two seconds' income allow for the income that keeps running
 * while the test steps through.
 */
package com.selnonex.pocketfood.activity

import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.PlayerData
import androidx.core.AppContext
import androidx.core.GameAction
import androidx.test.espresso.Espresso
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel
import com.selnonex.pocketfood.waitMain
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Time away from MainActivity, paid once by the offline dialog with the offline-income upgrade's bonus. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class OfflineEarningsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun text(id: Int) = AppContext.context.getString(id)

    private fun shows(id: Int) = shows(text(id))

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun tenMinutesAwayArePaidOnceByTheOfflineDialog() {
        Settings.Secure.putString(AppContext.context.contentResolver, Settings.Secure.ANDROID_ID, "offline-start")
        val app = Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.waitUntil(10_000) { shows(R.string.i_agree) }
        compose.onNodeWithText(text(R.string.i_agree)).performClick()
        assertTrue(waitMain { GameViewModel.getFoods().size == 4 })
        GameViewModel.dispatch(GameAction.GenerateFood(3, true, 1))
        // Waits for a nonzero rate, since the offline payout scales with it.
        assertTrue(waitMain { PlayerData.rate.value > 0.0 })
        // Offline income Lv.2, bought in Upgrade for 20 and then 40 diamonds.
        compose.onNodeWithText(text(R.string.home_menu_upgrade)).performClick()
        listOf("20", "40").forEach { price ->
            compose.waitUntil(10_000) { compose.onAllNodesWithText(price).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodesWithText(price)[0].performClick()
        }
        // +10% is the bonus the offline payout is expected to carry, which matches the 1.1 factor
        // below.
        compose.waitUntil(10_000) { shows("+10%") }
        Espresso.pressBack()
        // The player switches away for ten minutes, then comes back.
        app.pause().stop()
        val left = PlayerData.balance.value
        // Only the looper clock moves the ten minutes, while the activity is stopped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))
        app.restart().resume()
        compose.waitUntil(10_000) { shows(R.string.be_not_double_bonus) }
        // Before the click, the balance must not have grown by more than two seconds of income.
        assertEquals(left, PlayerData.balance.value, PlayerData.rate.value * 2)
        // offlineMs is read from the game state; for 600 000 ms at rate r, the expected payout is
        // 600 × r × 1.1 = 660 r.
        val amount = GameViewModel.getGameState().value.offlineMs / 1000.0 * PlayerData.rate.value * 1.1
        val before = PlayerData.balance.value
        compose.onNodeWithText(text(R.string.be_not_double_bonus)).performClick()
        // Waits for the offline dialog to close before the balance is read.
        compose.waitUntil(5_000) { !GameViewModel.getGameState().value.showOffline }
        assertEquals(before + amount, PlayerData.balance.value, PlayerData.rate.value * 2)
    }
}
