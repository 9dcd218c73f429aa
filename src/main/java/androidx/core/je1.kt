package androidx.core

/** What cq0 implements: one call taking a qw0 and a position. */
interface je1 {
    fun c(type: qw0<*>, position: Int)
}
