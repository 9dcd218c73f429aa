/*
 * Helpers shared by the Robolectric tests: a bare host activity, a rule that registers and
 * launches an activity for compose testing, a loop that drives the main looper until a condition
 * holds, and helpers that sign in a fresh device or cut the server off. newPlayer waits through
 * waitMain, and serverDown swaps the server setting that TestApp prepares.
 */
package com.selnonex.pocketfood

import android.app.Application
import android.content.ComponentName
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.core.AppContext
import com.selnonex.pocketfood.base.activity.BaseActivity
import androidx.core.GlobalAction
import androidx.core.GlobalViewModel
import androidx.core.ApiClient
import androidx.test.core.app.ApplicationProvider
import java.net.ServerSocket
import org.junit.Assert.assertTrue
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel

/** An app screen with nothing of its own: the host for a dialog that a test opens as MainPage would. */
class HostActivity : BaseActivity() {
    override fun init() {}
}

/**
 * A compose rule that starts [activity], registered with Robolectric's package manager first, as the
 * manifest of a test build would declare it.
 */
class ActivityComposeRule<A : ComponentActivity>(private val activity: Class<A>) : TestRule {

    val compose = createAndroidComposeRule(activity)

    /**
     * Outer rule of the chain below: it adds the activity to the shadow package manager before the
     * compose rule launches it, because the launch needs the activity to resolve.
     */
    private val register = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val app = ApplicationProvider.getApplicationContext<Application>()
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, activity))
                base.evaluate()
            }
        }
    }

    override fun apply(base: Statement, description: Description): Statement =
        RuleChain.outerRule(register).around(compose).apply(base, description)
}

/**
 * Runs the main looper, its clock moving on with real time, until [done] holds (work on other
 * threads, such as requests, included).
 */
fun waitMain(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    // Each round moves the shadowed looper clock 5 ms and sleeps 5 ms of real time, so delayed
    // posts and background threads advance together; the default 10 000 ms allows at most 2 000
    // rounds.
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5))
        Thread.sleep(5)
    }
    // The condition is checked once more after the loop, so one that became true in the last round
    // still counts.
    return done()
}

/**
 * Signs a new player in on a new device and returns the device's id. With [activity], the game joins
 * it (as MainActivity joins it) and the new player's board is awaited.
 */
fun newPlayer(activity: ComponentActivity? = null): String {
    // nanoTime gives each call its own ANDROID_ID, so each call signs in under an id that no
    // earlier call used.
    val device = "device-" + System.nanoTime()
    Settings.Secure.putString(AppContext.context.contentResolver, Settings.Secure.ANDROID_ID, device)
    activity?.let { GameViewModel.instance.initViewModel(it) }
    // The count is taken before the dispatch, so the wait below needs a sign-in that finished
    // after it, not an earlier one.
    val signIns = GlobalViewModel.state().value.authCount
    GlobalViewModel.dispatch(GlobalAction.SignIn)
    assertTrue(waitMain {
        GlobalViewModel.state().value.authCount > signIns &&
            (activity == null || GameViewModel.getFoods().size == 4 && !GameViewModel.getGameState().value.showOverlay)
    })
    return device
}

/**
 * Runs [block] with the server setting on a port that takes connections and never answers; at its end
 * the port closes, and the requests made in [block] fail.
 */
fun serverDown(block: () -> Unit) {
    val server = System.getProperty(ApiClient.SERVER)
    try {
        // Port 0 takes any free port; the socket accepts connections into its backlog but is never
        // read, and use closes it when block ends.
        ServerSocket(0).use { System.setProperty(ApiClient.SERVER, "http://127.0.0.1:${it.localPort}/"); block() }
    } finally {
        // Restores the earlier server setting even when block throws.
        System.setProperty(ApiClient.SERVER, server)
    }
}
