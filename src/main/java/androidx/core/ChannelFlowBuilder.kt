/*
 * A ChannelFlow whose producer is a block given by the caller. Each collection runs the block in a
 * producer scope, and whatever it sends reaches the collector through a channel built from the
 * stored context, capacity and overflow strategy. Fusing operators get a copy with new settings
 * through create.
 */
package androidx.core

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
open class ChannelFlowBuilder<T>(
    val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow,
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    /**
     * Called when a new context, capacity or overflow strategy is applied; the copy keeps the same
     * block.
     */
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow,
    ): ChannelFlow<T> = ChannelFlowBuilder(block, context, capacity, onBufferOverflow)

    /**
     * The block runs again for every collection.
     */
    override suspend fun collectTo(scope: ProducerScope<T>) {
        block(scope)
    }

    override fun toString(): String {
        // Puts the block in front of ChannelFlow's own description, which helps when debugging.
        return "block[$block] -> ${super.toString()}"
    }
}
