package androidx.core

/** The element type of cq0's delegate; no members are called. */
interface yc<E>
