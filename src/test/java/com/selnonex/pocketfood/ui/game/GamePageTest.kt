/*
 * Runs GamePage in a bare ComponentActivity for a freshly signed-in player and plays it through
 * the compose test rule. It taps the tips, opens gift boxes through GameAction.BoxClick, and
 * merges foods by swiping one food's label onto another. newGame either leaves the tutorial at its
 * first step, or ends it before any content is set by setting isActive to false and moving the
 * stage past every step. Progress is read from GameViewModel's global game state and from the
 * route that GamePage passes to its callback.
 */
package com.selnonex.pocketfood.ui.game

import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.core.AppContext
import androidx.core.UiFlags
import androidx.core.GameAction
import androidx.lifecycle.ViewModelProvider
import com.selnonex.pocketfood.ActivityComposeRule
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.newPlayer
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel
import com.selnonex.pocketfood.ui.game.viewmodel.MGameViewModel
import com.selnonex.pocketfood.waitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** GamePage, joined to the game as MainActivity joins it, with the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class GamePageTest {

    @get:Rule
    val rule = ActivityComposeRule(ComponentActivity::class.java)
    private val compose get() = rule.compose

    private fun text(id: Int, vararg args: Any) = AppContext.context.getString(id, *args)

    /** A new player on the board screen, in the tutorial's first step or past the tutorial. */
    private fun newGame(tutorial: Boolean = false) {
        newPlayer(compose.activity)
        if (!tutorial) {
            // Setting stage to Int.MAX_VALUE puts the player past every tutorial step before
            // GamePage is composed.
            val model = ViewModelProvider(compose.activity)[MGameViewModel::class.java]
            model.gameState.value = model.gameState.value.copy(isActive = false, stage = Int.MAX_VALUE)
        }
        // The callback records the route, so tests can check which page GamePage asked for.
        compose.setContent { GamePage { opened = it } }
    }

    /** The route GamePage last asked for. */
    private var opened = ""

    private val stage get() = GameViewModel.getGameState().value.stage

    @Test
    fun theTutorialLeadsFromItsTipsThroughTheBoardToPublicity() {
        newGame(tutorial = true)
        // Stages 1 and 2 are tip screens, each dismissed by a tap on the continue text.
        repeat(2) { step ->
            assertEquals(step + 1, stage)
            waitText(text(R.string.tapToContinue))
            // Advancing 600 ms, just past that half-second guard, keeps the click from being
            // ignored.
            compose.mainClock.advanceTimeBy(600)    // taps count from half a second after the tip
            compose.onNodeWithText(text(R.string.tapToContinue)).performClick()
        }
        // Steps 3 to 6: a food comes in its box, a tap opens it, twice.
        repeat(2) {
            // A boxed food on the board shows that the stage has placed one there.
            assertTrue(waitMain { GameViewModel.getFoods().any { it.boxStatus != 0 } })
            val box = GameViewModel.getFoods().indexOfFirst { it.boxStatus != 0 }
            GameViewModel.dispatch(GameAction.BoxClick(box))
        }
        // Two level-1 foods now both show the label 1, the pair the tutorial's merge step needs.
        waitText("1", 2)
        assertEquals(7, stage)
        val nodes = compose.onAllNodesWithText("1")
        val from = nodes[0].fetchSemanticsNode().boundsInRoot.center
        val to = nodes[1].fetchSemanticsNode().boundsInRoot.center
        // The swipe starts at the first food's centre and moves by the vector between the two
        // centres, so it ends on the second food; 400 is the gesture's duration in ms.
        nodes[0].performTouchInput { swipe(center, center + (to - from), 400) }
        assertTrue(waitMain { stage == 8 })
        compose.onNodeWithText(text(R.string.game_publicity)).performClick()
        assertEquals("publicity", opened)
        assertEquals(9, stage)
    }

    /**
     * Waits for exactly count matching nodes, so extra matches keep it waiting until the
     * ten-second limit.
     */
    private fun waitText(text: String, count: Int = 1) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().size == count }

    @Test
    fun twoFoodsOfALevelDraggedTogetherMakeOneOfTheNextAndShowTheLevelUpPanel() {
        newGame()
        // Two level-1 foods, the pair the merge below needs.
        repeat(2) { GameViewModel.dispatch(GameAction.GenerateFood(1, true, 1)) }
        waitText("1", 2)
        val nodes = compose.onAllNodesWithText("1")
        val from = nodes[0].fetchSemanticsNode().boundsInRoot.center
        val to = nodes[1].fetchSemanticsNode().boundsInRoot.center
        nodes[0].performTouchInput { swipe(center, center + (to - from), 400) }
        waitText("2")
        // Both level-1 labels are gone, because the merge consumed them.
        assertEquals(0, compose.onAllNodesWithText("1").fetchSemanticsNodes().size)
        // A new highest level: the panel opens and asks the server for its reward.
        waitText("+200")
        // The level 2 reward is 200 (2 × 100) and is credited to exchangeValue.
        assertEquals(200L, UiFlags.exchangeValue().value)
        compose.onAllNodesWithText("OK")[0].performClick()
        compose.waitUntil(10_000) { !GameViewModel.getLevelUpState().value.isShow }
    }

    @Test
    fun theFoodListIsLockedBelowLevelSix() {
        newGame()
        compose.onNodeWithText(text(R.string.game_food_list)).performClick()
        // The lock message is built from food_lock with 6, the level the list opens at, which a
        // new player has not reached.
        assertEquals(text(R.string.food_lock, 6), (ShadowToast.getLatestToast().view as TextView).text)
    }
}
