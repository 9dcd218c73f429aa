/*
 * A single callback contract: the implementer learns which segment and which cell index in it was
 * cancelled.
 */
package androidx.core

/** Something that waits in a segment cell and is told when that cell is cancelled. */
interface Waiter {
    fun invokeOnCancellation(type: Segment<*>, position: Int)
}
