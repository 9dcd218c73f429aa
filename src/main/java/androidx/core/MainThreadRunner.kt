/*
 * Lets callers on any thread run UI work; the Handler on the main Looper is only built the first
 * time something is posted.
 */
package androidx.core

import android.os.Handler
import android.os.Looper

/** Runs a block on the main thread: at once when already there, else posted to it. */
object MainThreadRunner {

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun runOnMainThread(block: () -> Unit) {
        // Looper.myLooper is null on a thread without a Looper, so such callers post.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }
}
