package androidx.core

/** The pause after a spin: seconds left, and whether it runs. */
data class CountdownState(val seconds: Int = 0, val running: Boolean = false)
