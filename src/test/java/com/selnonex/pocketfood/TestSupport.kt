package com.selnonex.pocketfood

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf

/**
 * A compose rule that starts [activity], registered with Robolectric's package manager first, as the
 * manifest of a test build would declare it.
 */
class ActivityComposeRule<A : ComponentActivity>(private val activity: Class<A>) : TestRule {

    val compose = createAndroidComposeRule(activity)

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
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5))
        Thread.sleep(5)
    }
    return done()
}
