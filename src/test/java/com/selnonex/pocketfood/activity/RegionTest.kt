/*
 * Starts MainActivity under an en-US locale and checks that accepting consent leads to a blocked
 * state instead of a sign-in.
 */
package com.selnonex.pocketfood.activity

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.AppContext
import androidx.core.BlockState
import androidx.core.AppSettings
import androidx.core.GlobalViewModel
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.waitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** MainActivity started outside the CN region. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rUS")
class RegionTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun anotherRegionShowsTheRegionStateWithoutSigningIn() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val agree = AppContext.getString(R.string.i_agree)
        compose.waitUntil(10_000) { compose.onAllNodesWithText(agree).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(agree).performClick()
        // Waits for any block state first, so that the equality below reports a wrong state rather
        // than a timeout.
        assertTrue(waitMain { GlobalViewModel.state().value.blockState != null })
        assertEquals(BlockState(3), GlobalViewModel.state().value.blockState)
        // A null token shows that no sign-in stored one.
        assertEquals(null, AppSettings.token())
        val blocked = AppContext.getString(R.string.blocked_3)
        // waitUntil throws on timeout, so this wait is the check that the blocked_3 text shows.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(blocked).fetchSemanticsNodes().isNotEmpty() }
    }
}
