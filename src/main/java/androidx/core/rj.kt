package androidx.core

/** Stack lookups for j8. */
object rj {
    /**
     * The frame that called the class named [simpleName]: the one after its last frame in [throwable]'s
     * stack, or the first frame when that class is not on it.
     */
    fun a(throwable: Throwable, simpleName: String): StackTraceElement {
        val trace = throwable.stackTrace
        val last = trace.indexOfLast { it.className.substringAfterLast('.') == simpleName }
        return trace[minOf(last + 1, trace.size - 1)]
    }
}
