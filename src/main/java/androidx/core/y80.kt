package androidx.core

/** The pause after a spin: seconds left, and whether it runs. */
data class y80(val seconds: Int = 0, val running: Boolean = false) {
    fun c() = seconds

    fun d() = running
}

typealias CountdownState = y80
