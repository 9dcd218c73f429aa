/*
 * Writes a saved board straight into the database, restarts MainActivity on it, closes the open ad
 * and swipes one 9 onto another. The merge makes a 10, which together with the 8 and the remaining
 * 9 becomes special food 1001. The test then checks the order of the level-up and special panels,
 * the 5% income bonus, and that the new-special flag is cleared.
 */
package com.selnonex.pocketfood.activity

import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.core.GameEvents
import androidx.core.PlayerData
import androidx.core.AppContext
import androidx.core.AppSettings
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.config.bean.Food
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel
import com.selnonex.pocketfood.waitMain
import java.time.Duration
import kotlin.math.abs
import kotlin.math.pow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A merge in MainActivity that completes a special food's set makes the special food. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class SpecialFoodTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun text(id: Int, vararg args: Any) = AppContext.context.getString(id, *args)

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun mergingTheLastFoodOfSpecialDishOnesSetMakesItAndRaisesTheIncome() {
        Settings.Secure.putString(AppContext.context.contentResolver, Settings.Secure.ANDROID_ID, "special-food")
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.waitUntil(10_000) { shows(text(R.string.i_agree)) }
        compose.onNodeWithText(text(R.string.i_agree)).performClick()
        assertTrue(waitMain { GameViewModel.getFoods().size == 4 })
        // The player comes back to this phone's board: past the tutorial, Lv.9, its 10 slots holding
        // foods of levels 8, 9, 9, 9 and 3.
        first.pause().stop().destroy()
        AppSettings.setTutorialStep(Int.MAX_VALUE)
        PlayerData.setLevel(9)
        LitePal.deleteAll(Food::class.java)
        // Slot 7 is skipped; slots 0 to 4 get types 8, 9, 9, 9 and 3, and getOrElse gives -1, an
        // empty slot, to the other five.
        listOf(0, 1, 2, 3, 4, 5, 6, 8, 9, 10).forEachIndexed { i, slot -> Food(slot, listOf(8, 9, 9, 9, 3).getOrElse(i) { -1 }).save() }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Ten foods loaded from the database and no overlay mean the restored board is ready for
        // touch.
        assertTrue(waitMain { GameViewModel.getFoods().size == 10 && !GameViewModel.getGameState().value.showOverlay })
        // The open ad that greets a returning player closes by its X, five seconds on.
        repeat(7) { compose.mainClock.advanceTimeBy(1_000); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        val close = compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog())).let { nodes ->
            nodes[nodes.fetchSemanticsNodes().withIndex().minBy { it.value.size.width }.index]
        }
        close.performTouchInput { click() }
        compose.waitUntil(5_000) { compose.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }
        // Two 9s merged: Lv.10 is reached, and 8, 9 and 10 are on the board. The level-up panel
        // shows first; the special food's panel follows it.
        val nines = compose.onAllNodesWithText("9")
        val from = nines[0].fetchSemanticsNode().boundsInRoot.center
        val to = nines[1].fetchSemanticsNode().boundsInRoot.center
        // A 400 ms swipe starts at the first 9's centre and moves by the vector between the two
        // 9s, so it ends on the second.
        nines[0].performTouchInput { swipe(center, center + (to - from), 400) }
        compose.waitUntil(10_000) { shows("+1000") }
        // The two 9s became a 10, and the 8, 9 and 10 collapsed into type 1001; the 3 stays.
        assertEquals(listOf(1001, 3), GameViewModel.getFoods().map { it.type }.filter { it != -1 })
        // The special panel must wait behind the level-up panel.
        assertFalse(shows(text(R.string.special_food_name, 1)))
        compose.onAllNodesWithText("OK")[0].performClick()
        compose.waitUntil(10_000) { shows(text(R.string.special_food_name, 1)) && shows("+5% " + text(R.string.food_bonus_suffix)) }
        // The next second's income: 1.05 times what the level-3 food earns.
        assertTrue(waitMain { abs(PlayerData.rate.value - 1.05 * 1.5.pow(2)) < 1e-4 })
        compose.waitUntil(5_000) { compose.onAllNodesWithText("OK").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("OK")[0].performClick()
        compose.waitUntil(5_000) { !GameViewModel.getLevelUpState().value.isShow }
        // Closing both panels must leave the new-special flag false.
        assertFalse(GameEvents.hasNewSpecial.value)
    }
}
