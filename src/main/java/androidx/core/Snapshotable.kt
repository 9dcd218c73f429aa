package androidx.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * A ThreadContextElement that can also copy itself and dispatch a coroutine context element.
 */
interface Snapshotable<S> : ThreadContextElement<S> {
    fun copy(): Snapshotable<S>
    fun dispatch(element: CoroutineContext.Element): CoroutineContext
}
