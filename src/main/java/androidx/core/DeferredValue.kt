package androidx.core

internal open class DeferredValue<T>(context: CoroutineContext, active: kotlin.Boolean) : AbstractCoroutine<T>(context, true, active), Deferred<T> {
    /**
     * Unchecked cast: returns whatever result completed this coroutine, typed as T.
     */
    override suspend fun await(): T = awaitInternal() as T
}
