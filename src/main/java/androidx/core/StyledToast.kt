/*
 * Shows toasts from any caller, keeping a weak reference to the newest one so the next call can
 * cancel it first. show hands the work to MainThreadRunner, which runs showNow; showNow then picks
 * showStyled, a padded TextView sized from the display metrics, or showPlain, the system's own
 * text toast. Padding, width, text size and vertical offset all come from the screen's density and
 * width, so a toast keeps its proportions across screens.
 */
package androidx.core

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.app.App
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

object StyledToast {

    /**
     * Weak, so a toast that nothing else holds can be collected; get then returns null and
     * showNow's cancel and view reset are skipped by the safe calls.
     */
    @JvmField
    var lastToast: WeakReference<Toast>? = null

    fun show(
        context: Context,
        content: String,
        duration: Int,
        gravity: Int,
        offset: Int
    ) {
        MainThreadRunner.runOnMainThread {
            showNow(context, content, duration, gravity, offset)
        }
    }

    /**
     * Cancels any toast left from the previous call before building a new one, so only the latest
     * message stays current.
     */
    fun showNow(context: Context, s: String, duration: Int, gravity: Int, offset: Int) {

        if (lastToast != null) {
            if (lastToast?.get()?.view != null) {
                // Detaching the old custom view first leaves the cancelled toast holding no
                // TextView.
                lastToast?.get()?.view = null
            }
            lastToast?.get()?.cancel()
            lastToast?.clear()
            lastToast = null
        }
        // The local keeps the new toast reachable until it is shown; lastToast only remembers it.
        val toast = Toast(context)
        // The caller's duration is passed straight through, such as Toast.LENGTH_SHORT from
        // Toast2.
        toast.duration = duration
        lastToast = WeakReference(toast)

        // From API 30, custom toast views are not shown while the app is in the background, so
        // that case falls back to a plain text toast.
        if (Build.VERSION.SDK_INT >= 30) {
            if (App.getInstance().isForeground) {
                showStyled(toast, context, s, gravity, offset)
            } else {
                showPlain(toast, s)
            }
        } else {
            showStyled(toast, context, s, gravity, offset)
        }

    }


    /**
     * Any custom view is removed before setText, so the toast is shown as plain text rather than
     * inside an earlier view.
     */
    fun showPlain(toast: Toast, s: String) {
        if (toast.view != null) {
            toast.view = null
        }
        toast.setText(s)
        toast.show()
    }

    fun showStyled(toast: Toast, context: Context, s: String, gravity: Int, offset: Int) {
        // A toast built by showNow has no view yet, so calls from there always take this branch;
        // the else branch only serves a toast passed in with a view already set.
        if (toast.view == null) {
            val weakRootView = WeakReference(TextView(context))
            weakRootView.get()?.let {
                it.background = ContextCompat.getDrawable(context, R.drawable.toast_background_color)

                // Set padding dynamically based on density
                val horizontalPaddingDp = 25
                val verticalPaddingDp = 8
                // Rounds dp to the nearest pixel. For example, 25 dp at density 2.0 gives 50.5,
                // which truncates to 50 px.
                val horizontalPadding =
                    (AppContext.context.resources.displayMetrics.density * horizontalPaddingDp + 0.5f).toInt()
                val verticalPadding =
                    (AppContext.context.resources.displayMetrics.density * verticalPaddingDp + 0.5f).toInt()
                it.setPadding(
                    horizontalPadding,
                    verticalPadding,
                    horizontalPadding,
                    verticalPadding
                )
                // Set minimum width
                val minWidthDp = 256
                // For example, 256 dp at density 3.0 gives 768.5, which truncates to a 768 px
                // minimum width.
                val minWidthPixels =
                    (minWidthDp * AppContext.context.resources.displayMetrics.density + 0.5f).toInt()
                it.minWidth = minWidthPixels


                // Set text color, size, and gravity
                it.setTextColor(ContextCompat.getColor(context, R.color.toast_text_color))
                // Text size scales with screen width in dp. A 1080 px screen at density 3.0 is 360
                // dp, giving a size of 12.
                it.textSize =
                    AppContext.context.resources.displayMetrics.widthPixels / AppContext.context.resources.displayMetrics.density / 30

                it.gravity = Gravity.CENTER

                val typeface = ResourcesCompat.getFont(
                    context,
                    R.font.roboto
                )
                it.typeface = typeface

                // Drop the extra font padding
                it.includeFontPadding = false
            }
            if (weakRootView.get() != null) {
                weakRootView.get()?.text = s
                toast.view = weakRootView.get()
            } else {
                toast.setText(s)
                toast.show()
            }
            // Set gravity, x offset, and y offset (given in 1/360 of the screen width)
            val screenWidth = AppContext.context.resources.displayMetrics.widthPixels
            // The offset is in 1/360 of the screen width. Offset 36 on a 1080 px screen gives
            // about 108 before rounding.
            val y = (offset / 360f * (screenWidth + 0.5f)).roundToInt()
            // Only the vertical offset varies: x is always zero, and the gravity is the caller's,
            // such as Gravity.BOTTOM from Toast2.
            toast.setGravity(gravity, 0, y)
        } else {
            // A toast that already has a view only gets its text replaced, keeping its earlier
            // styling, gravity and offset.
            val rootView = toast.view
            if (rootView is TextView) {
                rootView.text = (s)
            }
        }
        // Both branches end here, so a reused view is shown again carrying its replaced text.
        toast.show()
    }
}
