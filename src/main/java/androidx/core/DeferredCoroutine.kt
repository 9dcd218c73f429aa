/*
 * Joins AbstractCoroutine and Deferred so a subclass's result can be awaited; the file-level
 * opt-ins and suppressions let await reach JobSupport's internal awaitInternal.
 */
@file:OptIn(InternalCoroutinesApi::class, InternalForInheritanceCoroutinesApi::class)
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")

package androidx.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.InternalForInheritanceCoroutinesApi

// Abstract: getCompleted and onAwait read JobSupport internals that no subclass outside kotlinx reaches.
internal abstract class DeferredCoroutine<T>(context: CoroutineContext, active: kotlin.Boolean) : AbstractCoroutine<T>(context, true, active), Deferred<T> {
    /**
     * awaitInternal returns an untyped value, so it is cast unchecked to T, which UNCHECKED_CAST
     * covers.
     */
    override suspend fun await(): T = awaitInternal() as T
}
