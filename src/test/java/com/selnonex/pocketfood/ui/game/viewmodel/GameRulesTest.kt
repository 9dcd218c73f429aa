/*
 * Tests the board rules by dispatching GameActions straight into GameViewModel, with no UI
 * composed, and reading the food list from its state. Foods are tracked by uniqueId, the slot
 * number. types() lists their types in slot order with -1 for an empty slot, and slot() finds a
 * food's current index in the list. drag reproduces a drop: CheckAndMove to the target cell's
 * offset, then HandleDragEnd. Level-up rewards are fetched from the server, and one test points
 * ApiClient at a closed port to reach the retry state.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.core.PlayerData
import androidx.core.AppContext
import androidx.core.UiFlags
import androidx.core.AppSettings
import androidx.core.FoodPositions
import androidx.core.ApiClient
import androidx.core.GameAction
import com.selnonex.pocketfood.newPlayer
import com.selnonex.pocketfood.waitMain
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The board's rules through GameViewModel, as MainActivity joins it, with the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class GameRulesTest {

    private val foods get() = GameViewModel.getFoods()
    /**
     * Sorting by uniqueId makes the result independent of list order; for example [1, 1, 2, -1]
     * means slots 0 and 1 hold level 1, slot 4 holds level 2 and slot 5 is empty.
     */
    private fun types() = foods.sortedBy { it.uniqueId }.map { it.type }
    private fun slot(id: Int) = foods.indexOfFirst { it.uniqueId == id }

    /** A new player: sign in on a new device, which starts a new game (empty slots 0, 1, 4, 5). */
    @Before
    fun newGame() {
        newPlayer(Robolectric.buildActivity(ComponentActivity::class.java).setup().get())
        assertEquals(listOf(0, 1, 4, 5), foods.map { it.uniqueId })
    }

    private fun generate(level: Int, useType: Int = 1) {
        val before = types()
        GameViewModel.dispatch(GameAction.GenerateFood(level, true, useType))
        // Waits up to 500 ms for any type to change; when no slot is free nothing changes and the
        // wait simply runs out, which the full-board case relies on.
        waitMain(500) { types() != before }
    }

    /** Drags the food of slot [from] onto slot [to], as FoodContent reports a drop. */
    private fun drag(from: Int, to: Int) {
        // The drop point is the target slot's corner for the current board size, so the food lands
        // on that cell.
        val corner = FoodPositions.foodOffset(to, foods.size)
        GameViewModel.dispatch(GameAction.CheckAndMove(slot(from), Offset(corner.x.toFloat(), corner.y.toFloat()), Offset.Zero, mutableStateOf(5f), mutableStateOf(5f)))
        GameViewModel.dispatch(GameAction.HandleDragEnd)
        // The condition is never true, so this only lets 50 ms of main-thread work run before the
        // next step.
        waitMain(50) { false }
    }

    @Test
    fun foodsMergeMoveAndAreRecycled() {
        generate(1); generate(1); generate(2)
        assertEquals(listOf(1, 1, 2, -1), types())
        drag(0, 5)          // onto an empty slot: it moves
        assertEquals(listOf(-1, 1, 2, 1), types())
        drag(1, 4)          // onto another level: it goes back
        assertEquals(listOf(-1, 1, 2, 1), types())
        drag(1, 5)          // onto the same level: one food of the next level
        assertEquals(listOf(-1, -1, 2, 2), types())
        // Dropped on the recycle bin, away from every cell: removed.
        val px = AppContext.context.resources.displayMetrics.widthPixels / 360f
        // px is one unit of a 360-wide layout in pixels; the bin sits at (500, 900), the drop
        // lands 30 units from it, and the first offset lies outside every cell, so only the bin
        // can take the food.
        GameViewModel.dispatch(GameAction.RecyclePosition(Offset(500f, 900f)))
        GameViewModel.dispatch(GameAction.CheckAndMove(slot(4), Offset(-9999f, -9999f), Offset(500f + 30 * px, 900f + 30 * px), mutableStateOf(0f), mutableStateOf(0f)))
        waitMain(2_000) { types()[2] == -1 }
        assertEquals(listOf(-1, -1, -1, 2), types())
        assertEquals(2, GameViewModel.getGameState().value.recycleState)
    }

    @Test
    fun foodsComeIntoFreeSlotsOnlyAndSelfMadeOnesInABox() {
        // useType 4 makes the food self-made, so it arrives boxed.
        generate(1, useType = 4)
        assertEquals(1, foods[slot(0)].boxStatus)
        GameViewModel.dispatch(GameAction.BoxClick(slot(0)))
        waitMain(2_000) { foods[slot(0)].boxStatus == 0 }
        // Three level-3 foods fill the remaining slots, so the board is full.
        repeat(3) { generate(3) }
        assertEquals(listOf(1, 3, 3, 3), types())
        // With no free slot the level-5 food is not placed and the board stays unchanged.
        generate(5)
        assertEquals(listOf(1, 3, 3, 3), types())
    }

    @Test
    fun aNewHighestLevelGrowsTheBoardAndItsRewardsComeFromTheServer() {
        // Merging the two level-2 foods makes a level-3 food, a new highest level.
        generate(2); generate(2)
        drag(0, 1)
        assertTrue(waitMain { foods.size == 6 })     // level 3 adds slots 2 and 6
        assertEquals(3, PlayerData.level.value)
        val panel = GameViewModel.getLevelUpState()
        assertTrue(panel.value.isShow && panel.value.level == 3)

        GameViewModel.dispatch(GameAction.LevelUpReward(3))
        assertTrue(waitMain { panel.value.showResult })
        // Level 3 gives 3 × 100 = 300 gold, which is also added to exchangeValue.
        assertEquals(300, panel.value.levelUpBean!!.gold)
        assertEquals(300L, UiFlags.exchangeValue().value)
        assertEquals(3, AppSettings.rewardedLevel())
        GameViewModel.dispatch(GameAction.LevelUpDoubleReward)
        assertTrue(waitMain { !panel.value.canDouble })
        // Doubling adds another 300, so 300 + 300 = 600, and canDouble turns false, so the offer
        // is made only once.
        assertEquals(600L, UiFlags.exchangeValue().value)
        assertEquals(300, panel.value.levelUpBean!!.doubleReward)
    }

    @Test
    fun aFailedLevelUpRequestOffersARetry() {
        val server = System.getProperty(ApiClient.SERVER)
        // A free port whose socket is already closed, so the request is refused.
        System.setProperty(ApiClient.SERVER, "http://127.0.0.1:" + ServerSocket(0).use { it.localPort } + "/")
        try {
            GameViewModel.dispatch(GameAction.LevelUpReward(3))
            val panel = GameViewModel.getLevelUpState()
            assertTrue(waitMain { panel.value.levelUpType == 1 })
            // levelUpMessage keeps the -100 code that launch gives to connection failures.
            assertEquals(-100, panel.value.levelUpMessage)
            GameViewModel.dispatch(GameAction.ClearLevelUpRetry)
            // ClearLevelUpRetry resets levelUpType to 0 at once, with no wait.
            assertEquals(0, panel.value.levelUpType)
        } finally {
            System.setProperty(ApiClient.SERVER, server)
        }
    }

    @Test
    fun offlineTimeIsCappedAtTwoHours() {
        GameViewModel.dispatch(GameAction.ShowOfflineBill(true, 3 * 3_600_000L))
        assertTrue(GameViewModel.getGameState().value.showOffline)
        // Three hours are reported but 7_200_000 ms are kept: 2 × 3_600_000.
        assertEquals(7_200_000L, GameViewModel.getGameState().value.offlineMs)
    }
}
