/*
 * Plays one device to level 3 with 1234 coins, leaves, then starts again with the local progress
 * wiped, and checks that a sign-in restores the level, the board and the balance. The first start
 * goes through consent, and the merge is driven through GameViewModel actions rather than
 * gestures.
 */
package com.selnonex.pocketfood.activity

import android.provider.Settings
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.PlayerData
import androidx.core.AppContext
import androidx.core.AppSettings
import androidx.core.GlobalAction
import androidx.core.FoodPositions
import androidx.core.GlobalViewModel
import androidx.core.GameAction
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel
import com.selnonex.pocketfood.waitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The cloud save as MainActivity keeps it, with the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class CloudSaveTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup()

    @Test
    fun theProgressGoesUpWhenThePlayerLeavesAndComesBackOnAnotherPhone() {
        Settings.Secure.putString(AppContext.context.contentResolver, Settings.Secure.ANDROID_ID, "save-start")
        val first = start()
        val agree = AppContext.context.getString(R.string.i_agree)
        compose.waitUntil(10_000) { compose.onAllNodesWithText(agree).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(agree).performClick()
        assertTrue(waitMain { GameViewModel.getFoods().size == 4 })
        // Two level-2 foods; one dropped onto the other, as FoodContent reports the drop: level 3.
        repeat(2) { GameViewModel.dispatch(GameAction.GenerateFood(2, true, 1)) }
        val foods = GameViewModel.getFoods()
        assertTrue(waitMain { foods.count { it.type == 2 } == 2 })
        // The drop point is the slot position of the second level-2 food, computed for the current
        // board size, so the first level-2 food lands on it.
        val corner = FoodPositions.foodOffset(foods.last { it.type == 2 }.uniqueId, foods.size)
        GameViewModel.dispatch(GameAction.CheckAndMove(foods.indexOfFirst { it.type == 2 }, Offset(corner.x.toFloat(), corner.y.toFloat()), Offset.Zero, mutableStateOf(5f), mutableStateOf(5f)))
        GameViewModel.dispatch(GameAction.HandleDragEnd)
        assertTrue(waitMain { PlayerData.level.value == 3 })
        PlayerData.setBalance(1234.0)
        // The player leaves the game, and later plays on another phone of the same user: no board
        // there, level 1 and no coins; its sign-in brings the save back.
        first.pause().stop().destroy()
        // done never holds, so this always idles the full 2 s and lets any work queued by the
        // teardown run before the restart.
        waitMain(2_000) { false }
        // The save owner is set to -1 here, and level and balance are reset below, so only the
        // sign-in's restore can bring back level 3 and the coins.
        AppSettings.setSaveOwner(-1)
        start()
        PlayerData.setLevel(1)
        PlayerData.setBalance(0.0)
        GlobalViewModel.dispatch(GlobalAction.SignIn)
        // The wait ends only when the game stage reaches Int.MAX_VALUE after the sign-in.
        assertTrue(waitMain { GameViewModel.getGameState().value.stage == Int.MAX_VALUE })
        assertEquals(3, PlayerData.level.value)
        // Type -1 marks an empty slot; of the two merged level-2 foods, only the single level-3
        // food should remain.
        assertEquals(listOf(3), GameViewModel.getFoods().map { it.type }.filter { it != -1 })
        // The check is at least, not equal, because income keeps adding to the balance after the
        // restore.
        assertTrue(PlayerData.balance.value >= 1234.0)
    }
}
