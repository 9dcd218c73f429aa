/*
 * Adapts a receive-catching continuation to the Waiter interface by passing cancellation
 * registration, with its segment and slot position, straight to the continuation held in delegate.
 */
package androidx.core

import kotlinx.coroutines.channels.ChannelResult

// Forwards invokeOnCancellation to [delegate].
class ReceiveCatching<E> : Waiter {
    /**
     * Must be assigned before invokeOnCancellation is called, or the lateinit access throws.
     */
    lateinit var delegate: CancellableContinuationImpl<ChannelResult<E>>

    override fun invokeOnCancellation(type: Segment<*>, position: Int) {
        delegate.invokeOnCancellation(type, position)
    }

}
