package androidx.core

import androidx.core.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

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
