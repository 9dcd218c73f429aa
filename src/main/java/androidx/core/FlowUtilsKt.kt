@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.core

import androidx.core.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector as Collector
import kotlinx.coroutines.flow.internal.NopCollector as IdleCollector
import kotlinx.coroutines.flow.internal.SendingCollector as SendCollector
import kotlinx.coroutines.internal.restoreThreadContext as restoreContextState
import kotlinx.coroutines.internal.threadContextElements as contextStateElements
import kotlinx.coroutines.internal.updateThreadContext as updateContextState

fun <T> Collector<T>.toSafeFlow(context: CoroutineContext): Collector<T> = asSafeFlow(context)

suspend fun <T, V> withContextScope(
    context: CoroutineContext,
    value: V,
    state: Any? = contextStateElements(context),
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { continuation ->
    val oldState = updateContextState(context, state)
    // The finally block restores the previous context state whether the block returns, suspends or
    // throws.
    try {
        block.startCoroutineUninterceptedOrReturn(value, ContextContinuation(continuation, context))
    } finally {
        restoreContextState(context, oldState)
    }
}

/**
 * SendCollector and IdleCollector are returned unchanged; any other collector is wrapped with the
 * context.
 */
fun <T> Collector<T>.asSafeFlow(context: CoroutineContext): Collector<T> = when {
    this is SendCollector -> this
    this is IdleCollector -> this
    else -> ContextCollector(this, context)
}

/** Emits into [collector] in [context] without dispatching. */
private class ContextCollector<T>(collector: Collector<T>, private val context: CoroutineContext) : Collector<T> {
    private val state = contextStateElements(context)
    private val emitRef: suspend (T) -> Unit = { collector.emit(it) }

    override suspend fun emit(value: T) = withContextScope(context, value, state, emitRef)
}

/** Resumes [cont] as it is, but reports [context] as its own. */
private class ContextContinuation<T>(private val cont: Continuation<T>, override val context: CoroutineContext) : Continuation<T> {
    override fun resumeWith(result: Result<T>) = cont.resumeWith(result)
}
