/*
 * A single callback that names the cancelled cell by its segment and a position.
 */
package androidx.core

/** A continuation that is also told when its channel cell is cancelled. */
interface CancellableContinuationImpl<T> {
    fun invokeOnCancellation(type: Segment<*>, position: Int)
}
