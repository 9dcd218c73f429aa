package androidx.core

class j8 {

    fun a(): StackTraceElement {
        // A fresh Exception captures the current stack for rj.a, which searches it using fh1's
        // simple name.
        val exception = Exception()
        val simpleName = fh1::class.java.simpleName
        val callerLocation = rj.a(exception, simpleName)
        return callerLocation
    }
}
