/*
 * Replays a script against MainActivity step by step. Each line's first word picks an action on
 * the compose rule, the main looper or the ActivityController. settle then lets the app run, and
 * snapshot records the result. advance and settle move the compose clock and the main looper
 * together, so frame-driven and posted work see the same time. windows supplies every window, so
 * dialogs are both drawn and tapped in place.
 */
package com.selnonex.pocketfood

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.test.espresso.Espresso
import com.selnonex.pocketfood.activity.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/**
 * The start (README): plays the Android host's part for MainActivity under Robolectric. It opens
 * the app on a phone-sized screen (locale from -Dplay.locale, else Robolectric's own), runs the
 * steps of the script -Dplay.script (one a line: `tap <text or description>`, `tap x y`,
 * `drag x1 y1 x2 y2`, `back`, `wait <seconds>`, `away <seconds>`, `intent <uri>`,
 * `signin [<id> <name> [email]]`; `#` starts a comment) and after the start and each step writes
 * step-N.png (the windows drawn) and step-N.txt (the texts on screen, then the intents started and
 * the toasts shown during the step) to the folder it prints. Not a test: Surefire runs it only
 * when asked (-Dtest=Play).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Play {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun play() {
        // 411 by 891 dp at xxhdpi gives a 1233 by 2673 pixel screen, the pixel space that
        // step-N.png and the tap and drag coordinates use.
        RuntimeEnvironment.setQualifiers("w411dp-h891dp-xxhdpi")
        // A leading + adds the locale to the qualifiers set above instead of replacing them, and a
        // blank property is ignored.
        System.getProperty("play.locale")?.takeIf { it.isNotBlank() }?.let { RuntimeEnvironment.setQualifiers("+$it") }
        val out = File(System.getProperty("play.out") ?: "target/play").absoluteFile.apply { deleteRecursively(); mkdirs() }
        println("Play: screens and texts go to $out")
        // The device's id, as Android gives every device one (the server knows devices by it).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "play-device")
        // setup runs create, start, postCreate, resume and visible, so the first snapshot sees a
        // running activity.
        val app = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle(3)
        snapshot(out, 0, "start")
        // Text after # is dropped before trimming, so lines holding only a comment or spaces are
        // skipped. Without the property, only the start snapshot is written.
        val steps = System.getProperty("play.script")?.let { File(it).readLines() }.orEmpty()
            .map { it.substringBefore('#').trim() }.filter { it.isNotEmpty() }
        steps.forEachIndexed { i, step ->
            val words = step.split(Regex("\\s+"))
            // Numbers are the later words that parse as floats. For example, "tap 5 coins" has one
            // number and three words, so it is tapped as text.
            val numbers = words.drop(1).mapNotNull { it.toFloatOrNull() }
            when {
                // Worked example: a 1000 by 600 px dialog sits at (116.5, 1036.5), so a tap at
                // (616, 1336) reaches it at (499.5, 299.5).
                words[0] == "tap" && numbers.size == 2 && words.size == 3 -> windows().let { views ->
                    // Screen pixels, as step-N.png shows them, in the top window's own place.
                    top().performTouchInput { click(Offset(numbers[0], numbers[1]) - placed(views.last(), views.first())) }
                }
                // Clicks the first node whose text or content description equals the target
                // exactly; onFirst fails the run if none matches.
                words[0] == "tap" -> step.substringAfter(' ').trim().let { target ->
                    compose.onAllNodes(hasText(target) or hasContentDescription(target)).onFirst().performClick()
                }
                // Drags always go to the first root, whatever window is on top, and take 600 ms.
                // Their coordinates are not shifted by placed as taps are.
                words[0] == "drag" -> compose.onAllNodes(isRoot())[0].performTouchInput {
                    swipe(Offset(numbers[0], numbers[1]), Offset(numbers[2], numbers[3]), 600)
                }
                words[0] == "back" -> Espresso.pressBack()
                words[0] == "wait" -> advance(numbers[0])
                // The player switches to another app and comes back: Android stops the activity
                // and restarts it, its clock having moved on.
                words[0] == "away" -> {
                    // Follows the callbacks Android runs when a task goes to the background and
                    // comes back.
                    app.pause().stop()
                    advance(numbers[0])
                    app.restart().resume()
                }
                words[0] == "intent" -> app.newIntent(Intent.parseUri(step.substringAfter(' ').trim(), 0))
                words[0] == "signin" -> signIn(app.get(), words.drop(1))
                else -> error("Unknown step: $step")
            }
            settle(1)
            snapshot(out, i + 1, step)
        }
    }

    /**
     * Seconds become whole milliseconds; for example, 0.25 gives 250. The compose clock and the
     * main looper both move by that amount.
     */
    private fun advance(seconds: Float) = (seconds * 1000).toLong().let { ms ->
        compose.mainClock.advanceTimeBy(ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /**
     * Plays the screen that the app started for a result (Google sign-in's, the stand-in in stubs/):
     * the player picks the account `id name [email]` there, or cancels when none is given; its
     * answer goes back to the app.
     */
    @Suppress("UNCHECKED_CAST")
    private fun signIn(activity: Activity, account: List<String>) {
        val pending = shadowOf(activity).nextStartedActivityForResult ?: error("No screen waits for an answer")
        // The screen gets a copy of the app's intent, so the extras added next leave the intent
        // that the result is matched against unchanged.
        val picked = Intent(pending.intent)
        if (account.isNotEmpty()) {
            picked.putExtra("id", account[0]).putExtra("idToken", "token-${account[0]}")
                .putExtra("displayName", account.getOrNull(1)).putExtra("email", account.getOrNull(2))
        }
        // The result is read right after setup, so the screen named in the intent must set it
        // while starting.
        val screen = Robolectric.buildActivity(Class.forName(picked.component!!.className) as Class<Activity>, picked).setup()
        val answer = shadowOf(screen.get())
        screen.pause().stop().destroy()
        // The answer is returned under the original intent, which is how Robolectric pairs it with
        // the pending request.
        shadowOf(activity).receiveResult(pending.intent, answer.resultCode, answer.resultIntent)
    }

    private fun top() = compose.onAllNodes(isRoot()).let { it[it.fetchSemanticsNodes().size - 1] }

    /** Lets the app work (its requests to the stand-in server included) for about [seconds]. */
    private fun settle(seconds: Int) {
        // Twenty 50 ms slices per second. Each slice moves both clocks by 50 ms and then sleeps 50
        // ms of real time, so work off the main thread can answer.
        repeat(seconds * 20) {
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    private fun snapshot(out: File, n: Int, step: String) {
        val texts = mutableListOf<String>()
        fun collect(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts.add(it.text) }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { texts.add("[$it]") }
            node.children.forEach { collect(it) }
        }
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { collect(it) }
        // What the step started (links, other screens) and the toasts it showed.
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .map { "intent: ${it.action} ${it.dataString} ${it.component?.className}" }.toList().reversed()
        // Lists only toasts added since the last snapshot, then moves toastsSeen to the new total;
        // for example, from 2 to 3 after one new toast.
        val toasts = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.let { all ->
            all.drop(toastsSeen).map { "toast: " + toastText(it) }.also { toastsSeen = all.size }
        }
        File(out, "step-$n.txt").writeText("$step\n" + (texts + started + toasts).joinToString("\n") + "\n")
        println("step $n: $step -> " + (texts + started + toasts).joinToString(" | "))
        val views = windows()
        val screen = views.first()
        val bitmap = Bitmap.createBitmap(screen.width.coerceAtLeast(1), screen.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        views.forEach { view ->
            val save = canvas.save()
            // Each window is drawn at its centred place on one canvas, and restoreToCount undoes
            // the translation before the next window.
            placed(view, screen).let { canvas.translate(it.x, it.y) }
            view.draw(canvas)
            canvas.restoreToCount(save)
        }
        File(out, "step-$n.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private var toastsSeen = 0

    private fun toastText(toast: Toast) =
        (toast.view as? TextView)?.text?.toString() ?: ReflectionHelpers.getField<String>(shadowOf(toast), "text")

    /** Where a window lies on [screen]: dialog windows are where the system puts them, centred. */
    private fun placed(view: View, screen: View) =
        if (view === screen) Offset.Zero else Offset((screen.width - view.width) / 2f, (screen.height - view.height) / 2f)

    /** The windows on screen, the activity's first. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        // WindowManagerGlobal is not public API and is reached by reflection. Its mViews list
        // holds the root view of every added window, in the order they were added.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        // Hidden or zero-width windows are dropped, so the first view left is taken as the
        // activity's and sets the snapshot's size.
        return (field.get(instance) as List<View>).filter { it.isShown && it.width > 0 }
    }
}
