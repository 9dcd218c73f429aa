/*
 * Runs the upgrade, shop, activation and login screens under Robolectric with native graphics
 * against GameServer, each test starting from a newly signed-in player. Screens are shown through
 * route or setContent and driven by tapping their texts and waiting on the main thread with
 * waitMain. Each test then checks both the screen and shared state such as UiFlags, AppState and
 * GlobalViewModel.
 */
package androidx.core

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.selnonex.pocketfood.ActivityComposeRule
import com.selnonex.pocketfood.base.viewmodel.BaseViewModel
import com.selnonex.pocketfood.newPlayer
import com.selnonex.pocketfood.server.GameServer
import com.selnonex.pocketfood.waitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.selnonex.pocketfood.HostActivity

/** The upgrade, shop, activation and login screens, called as MainPage and MainLayout call them, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN-w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UpgradeShopActivationLoginTest {

    @get:Rule
    val rules = ActivityComposeRule(HostActivity::class.java)

    private val rule get() = rules.compose

    /** Shows [content] as MainPage does: a dialog route (DialogOptions(usePlatformDefaultWidth = false)) over "home". */
    private fun route(content: @Composable () -> Unit) = rule.setContent {
        val nav = rememberNavController()
        NavHost(nav, startDestination = "home") {
            // Navigating from home inside an effect puts the screen in a dialog entry above home,
            // as MainPage's dialogs are.
            composable("home") { LaunchedEffect(Unit) { nav.navigate("screen") } }
            NavRoutes.dialogRoute(this, "screen", DialogOptions(usePlatformDefaultWidth = false)) { content() }
        }
    }

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * If waitMain gives up, the assertion fails with the missing text as its message.
     */
    private fun await(text: String) = assertTrue(text, waitMain { shown(text) })

    /** Taps a button by its text, as a player does: a touch where it is drawn. */
    private fun tap(text: String, index: Int = 0) {
        // index picks among nodes with equal text, in the order onAllNodesWithText returns them.
        // For example, index 2 taps the third Buy.
        rule.onAllNodesWithText(text)[index].performClick()
    }

    /** A new player on a new device, signed in, with the game joined to the activity as MainActivity does. */
    @Before
    fun signIn() {
        newPlayer(rule.activity)
    }

    @After
    fun loginRequiredAgain() {
        // Reset after every test, because the activation test sets it to false before spinning.
        GameServer.loginRequired = true
    }

    @Test
    fun anUpgradeBoughtChangesTheShownPrices() {
        route { UpgradeDialog(onDismissCallback = {}) }
        // Two nodes showing 20 are expected at first. Tapping the first buys one upgrade, after
        // which 40 appears while 20 is still shown once.
        assertTrue(waitMain { rule.onAllNodesWithText("20").fetchSemanticsNodes().size == 2 })
        tap("20")
        await("40")
        assertTrue(shown("Offline income Lv.1") && shown("+5%") && shown("20"))
        assertEquals(80L, UiFlags.shopValue().value.toLong())
    }

    @Test
    fun aPurchaseShowsItsRewardAndMoreVideosShowTheOrder() {
        route { ShopRoute.Content(onBack = {}) }
        await("x1000")
        tap("Buy")
        // Polls until a purchase result is stored, so the asserts that follow do not race the
        // request.
        assertTrue(waitMain { AppState.successInfoState.value != null })
        assertEquals(SuccessInfo(1, 1000, false), AppState.successInfoState.value)
        assertEquals(1000L, UiFlags.exchangeValue().value.toLong())
        // Ten diamonds for three videos: the first one watched answers code 100, the order dialog.
        tap("Buy", 2)
        await("Close")
        assertEquals(2, rule.onAllNodesWithText("Videos 1/3").fetchSemanticsNodes().size)
        tap("Close")
        assertTrue(waitMain { !shown("Close") })
    }

    /** Spins the lucky draw on the server, as its dialog does. */
    private fun spin(times: Int) {
        var done = 0
        // An anonymous BaseViewModel gives the test launch and its request handling without any
        // screen.
        val draws = object : BaseViewModel() {}
        repeat(times) {
            draws.launch(request = { api, body, header -> api.getLuckyDrawReward(body, header).apiResult().data }, bodyBuilder = { reward(it) }, onSuccess = { done++ })
            // Spins run one at a time: the loop waits until done reaches it + 1, for example 2
            // after the second request, before sending the next.
            assertTrue(waitMain { done == it + 1 })
        }
    }

    @Test
    fun activationIsReadyAfterTheSpinsAndActivates() {
        val results = mutableListOf<Int>()
        var backs = 0
        var open by mutableStateOf(true)
        // Composed only while open is true. Setting it false removes the screen, and setting it
        // true again builds it afresh.
        route { if (open) ActivationRoute.Content(onBack = { backs++ }, onActivate = { results += it }) }
        await("(0/3)")
        tap("Go")
        // Results 1 and 2, one per Go button in screen order, are the two values MainPage's
        // onActivate acts on.
        tap("Go", 1)
        assertEquals(listOf(1, 2), results)
        open = false
        rule.waitForIdle()
        GameServer.loginRequired = false
        spin(3)
        open = true
        await("(3/3)")
        assertTrue(!shown("Go"))
        tap("Activate")
        await("Unlocked")
        // The expiry date in the text must equal UiFlags.expireDate exactly, so text and flag must
        // agree.
        assertTrue(UiFlags.isAdvancedActivated().value && shown("Advanced is active until ${UiFlags.expireDate().value}"))
        tap("OK")
        assertEquals(1, backs)
    }

    @Test
    fun aGoogleLoginSavesTheUserSignsInAgainAndBindsThePendingLink() {
        // The wid is 7 followed by nanoTime % 100000; for example, a remainder of 123 gives 7123.
        // Repeated runs therefore seldom reuse one.
        GlobalViewModel.dispatch(GlobalAction.SetBindLink(BindLink("https://web.example/bind?wid=7${System.nanoTime() % 100000}")))
        val wid = GlobalViewModel.state().value.popup!!.url.substringAfter("wid=").toInt()
        val signIns = GlobalViewModel.state().value.authCount
        rule.setContent { LoginDialog(onDismiss = {}) }
        await("Google")
        tap("Google")
        val activity = shadowOf(rule.activity)
        // Tapping Google must have started an activity for result. The test answers it with
        // RESULT_OK and an account whose id embeds the wid.
        val signInScreen = activity.nextStartedActivityForResult.intent
        val account = Intent().putExtra("id", "g-$wid").putExtra("displayName", "Ann").putExtra("idToken", "token").putExtra("email", "ann@example.com")
        activity.receiveResult(signInScreen, Activity.RESULT_OK, account)
        // After the answer, the wid must reach widState, authCount must rise by exactly one and
        // the pending popup must clear, so both sign-in and binding happened.
        assertTrue(waitMain { UiFlags.widState().value == wid })
        assertEquals("Ann", UserStore.current()?.nickname)
        assertTrue(UiFlags.isLoggedIn().value && GlobalViewModel.state().value.authCount == signIns + 1 && GlobalViewModel.state().value.popup == null)
        await("WID: $wid")
    }
}
