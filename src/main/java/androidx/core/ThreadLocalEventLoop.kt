/*
 * Keeps one coroutine event loop per thread in a thread-local slot: getOrCreateEventLoop builds
 * and stores one on first use, getEventLoop only reads the slot, and clearEventLoop or
 * setEventLoop replace it for the current thread only.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package androidx.core

import kotlinx.coroutines.EventLoop
import kotlinx.coroutines.createEventLoop
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.commonThreadLocal

object ThreadLocalEventLoop {
    private val eventLoop: ThreadLocal<EventLoop?> = commonThreadLocal(Symbol("ThreadLocalEventLoop"))

    fun getEventLoop(): EventLoop? = eventLoop.get()

    /**
     * Created lazily once per thread; after clearEventLoop the next call builds a fresh loop.
     */
    fun getOrCreateEventLoop(): EventLoop = eventLoop.get() ?: createEventLoop().also { eventLoop.set(it) }

    fun clearEventLoop() {
        eventLoop.set(null)
    }

    fun setEventLoop(loop: EventLoop?) {
        eventLoop.set(loop)
    }
}
