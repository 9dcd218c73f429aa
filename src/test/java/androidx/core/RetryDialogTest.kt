/*
 * Shows RetryDialog with code 502 and two counting callbacks, waits for its connection-failed
 * message, then clicks the retry and cancel texts. Each callback is expected to have run exactly
 * once. Texts come from the app's resources, so the test follows whichever locale resources are
 * active.
 */
package androidx.core

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.selnonex.pocketfood.ActivityComposeRule
import com.selnonex.pocketfood.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class RetryDialogTest {

    @get:Rule
    val rules = ActivityComposeRule(ComponentActivity::class.java)

    private val rule get() = rules.compose

    @Test
    fun retryDialogShowsItsMessageAndCallsBack() {
        val res = ApplicationProvider.getApplicationContext<Application>().resources
        var retries = 0
        var cancels = 0
        rule.setContent { RetryDialog(502, { retries++ }, { cancels++ }) }
        val message = res.getString(R.string.retry_message_indicate_connection_failed)
        // Waits up to 5000 ms for the message, since the first frame may not contain it yet.
        rule.waitUntil(5_000) { rule.onAllNodesWithText(message).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(res.getString(R.string.retry_message_click_here_to_retry)).performClick()
        rule.onNodeWithText(res.getString(R.string.all_cancel)).performClick()
        // The cancel text must still be shown after the retry click, or onNodeWithText fails
        // before this assert.
        assertEquals(1, retries)
        assertEquals(1, cancels)
    }
}
