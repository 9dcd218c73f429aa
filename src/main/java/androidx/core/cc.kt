package androidx.core

/** cq0's delegate: takes the same call as je1. */
interface cc<T> {
    fun c(type: qw0<*>, position: Int)
}
