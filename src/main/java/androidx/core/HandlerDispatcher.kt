/*
 * Declares an abstract main-thread coroutine dispatcher that also schedules delayed work through
 * Delay. Subclasses supply the dispatching and a limitedDispatcher of the same kind.
 */
@file:OptIn(InternalCoroutinesApi::class)

package androidx.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

abstract class HandlerDispatcher : MainCoroutineDispatcher(), Delay {

    override fun invokeOnTimeout(
        timeMillis: Long,
        block: Runnable,
        context: CoroutineContext
    ): DisposableHandle {
        // Delayed work is handed to Delay's default handling with this instance.
        return super.invokeOnTimeout(timeMillis, block, context)
    }

    abstract fun limitedDispatcher(): HandlerDispatcher

}
