/*
 * Lets flow values be emitted into a collector under another coroutine context without
 * dispatching. asSafeFlow wraps a collector in ContextCollector, and each emit then goes through
 * withContextScope. That function installs the context's thread-context elements on the current
 * thread and starts the emit with a continuation that reports the context. It then restores the
 * previous elements. Collectors that already forward to a channel or drop their values are left
 * unwrapped.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NopCollector
import kotlinx.coroutines.flow.internal.SendingCollector
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.internal.updateThreadContext

fun <T> FlowCollector<T>.toSafeFlow(context: CoroutineContext): FlowCollector<T> = asSafeFlow(context)

suspend fun <T, V> withContextScope(
    context: CoroutineContext,
    value: V,
    state: Any? = threadContextElements(context),
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { continuation ->
    val oldState = updateThreadContext(context, state)
    // The finally block restores the previous context state whether the block returns, suspends or
    // throws.
    try {
        // If the block suspends, this returns COROUTINE_SUSPENDED and the elements are restored at
        // once. The later resume goes through ContextContinuation, which passes the result on
        // without installing the elements again.
        block.startCoroutineUninterceptedOrReturn(value, ContextContinuation(continuation, context))
    } finally {
        restoreThreadContext(context, oldState)
    }
}

/**
 * SendingCollector and NopCollector are returned unchanged; any other collector is wrapped with the
 * context.
 */
fun <T> FlowCollector<T>.asSafeFlow(context: CoroutineContext): FlowCollector<T> = when {
    this is SendingCollector -> this
    this is NopCollector -> this
    else -> ContextCollector(this, context)
}

/** Emits into [collector] in [context] without dispatching. */
private class ContextCollector<T>(collector: FlowCollector<T>, private val context: CoroutineContext) : FlowCollector<T> {
    /**
     * Computed once per collector, so every emit reuses it instead of scanning the context again.
     */
    private val state = threadContextElements(context)
    /**
     * Held in a field, so every emit passes the same suspend function to withContextScope.
     */
    private val emitRef: suspend (T) -> Unit = { collector.emit(it) }

    override suspend fun emit(value: T) = withContextScope(context, value, state, emitRef)
}

/** Resumes [cont] as it is, but reports [context] as its own. */
private class ContextContinuation<T>(private val cont: Continuation<T>, override val context: CoroutineContext) : Continuation<T> {
    override fun resumeWith(result: Result<T>) = cont.resumeWith(result)
}
