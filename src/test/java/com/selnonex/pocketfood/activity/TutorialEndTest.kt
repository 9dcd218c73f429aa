/*
 * Walks the tutorial from step 8 to its end by tapping the tips in MainActivity, then checks that
 * the game goes back to adding foods on its own. The board reaches step 8 when the stage is
 * written into the activity's MGameViewModel. Each tap waits for its text and moves the compose
 * clock past the tip's delay first.
 */
package com.selnonex.pocketfood.activity

import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.core.AppContext
import androidx.lifecycle.ViewModelProvider
import androidx.test.espresso.Espresso
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel
import com.selnonex.pocketfood.ui.game.viewmodel.MGameViewModel
import com.selnonex.pocketfood.waitMain
import java.time.Duration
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

/** The tutorial's publicity steps as the player takes them in MainActivity, to the tutorial's end. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class TutorialEndTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun text(id: Int) = AppContext.context.getString(id)

    private fun tap(id: Int) {
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text(id)).fetchSemanticsNodes().isNotEmpty() }
        compose.mainClock.advanceTimeBy(600)    // taps count from half a second after a tip
        compose.onAllNodesWithText(text(id))[0].performClick()
    }

    /**
     * A getter, so every read sees the game state as it is at that moment.
     */
    private val panel get() = GameViewModel.getGameState().value

    @Test
    fun theFreePublicityAtStepElevenEndsTheTutorialAndFoodsComeAgain() {
        Settings.Secure.putString(AppContext.context.contentResolver, Settings.Secure.ANDROID_ID, "tutorial-end")
        val app = Robolectric.buildActivity(MainActivity::class.java).setup()
        tap(R.string.i_agree)
        assertTrue(waitMain { GameViewModel.getFoods().size == 4 && panel.stage == 1 && !panel.showOverlay })
        // Steps 1 to 7 (tips, boxes, the first merge) are the game page's test; here the board is at 8.
        ViewModelProvider(app.get())[MGameViewModel::class.java].gameState.let { it.value = it.value.copy(stage = 8) }
        tap(R.string.game_publicity)
        tap(R.string.recovery_describe)
        tap(R.string.recovery_describe)
        // The three taps have moved the stage from 8 to 11.
        assertEquals(11, panel.stage)
        tap(R.string.publicity_free)
        assertTrue(waitMain { panel.stage == 12 })
        Espresso.pressBack()    // the publicity dialog closes
        tap(R.string.tapToContinue)
        // isActive turning false marks the tutorial's end.
        assertFalse(panel.isActive)
        // The board gets a new food within the 40 s of the progress check.
        val foods = GameViewModel.getFoods().count { it.type != -1 }
        // 41 s of looper time is one second past the 40 s check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41))
        // Exactly one new food on top of the count taken before.
        assertTrue(waitMain { GameViewModel.getFoods().count { it.type != -1 } == foods + 1 })
    }
}
