/*
 * Offset 60 is 60/360 of the screen width, so on a 1080 px screen the toast sits 180 px above the
 * bottom.
 */
package androidx.core

import android.view.Gravity
import android.widget.Toast

/** A short message at the bottom of the screen, through the app's styled toast (StyledToast). */
object Toast2 {

    fun show(message: String) {
        StyledToast.show(AppContext.context, message, Toast.LENGTH_SHORT, Gravity.BOTTOM, 60)
    }
}
