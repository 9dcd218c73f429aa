/*
 * Makes a stack frame that marks a coroutine boundary by searching the current call stack for
 * CoroutineBoundary's simple name.
 */
package androidx.core

class ArtificialStackFrames {

    fun coroutineBoundary(): StackTraceElement {
        // A fresh Exception captures the current stack for StackTraceLookup.callerFrame, which
        // searches it using CoroutineBoundary's simple name.
        val exception = Exception()
        val simpleName = CoroutineBoundary::class.java.simpleName
        val callerLocation = StackTraceLookup.callerFrame(exception, simpleName)
        return callerLocation
    }
}
