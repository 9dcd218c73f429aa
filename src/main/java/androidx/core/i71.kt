package androidx.core

import android.view.Gravity
import android.widget.Toast

/** A short message at the bottom of the screen, through the app's styled toast (j71). Toast2 is the same. */
object i71 {

    fun b(message: String) {
        j71.d(AppContext.context, message, Toast.LENGTH_SHORT, Gravity.BOTTOM, 60)
    }

    fun show(message: String) = b(message)
}

typealias Toast2 = i71
