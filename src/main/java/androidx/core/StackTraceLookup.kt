/*
 * Walks a throwable's stack trace to find the frame just past a named class.
 */
package androidx.core

/** Finds stack frames by the simple name of a class. */
object StackTraceLookup {
    /**
     * The frame that called the class named [simpleName]: the one after its last frame in [throwable]'s
     * stack, or the first frame when that class is not on it.
     */
    fun callerFrame(throwable: Throwable, simpleName: String): StackTraceElement {
        val trace = throwable.stackTrace
        val last = trace.indexOfLast { it.className.substringAfterLast('.') == simpleName }
        // No match gives last -1 and so frame 0; a match on the final frame is clamped to that
        // same frame.
        return trace[minOf(last + 1, trace.size - 1)]
    }
}
