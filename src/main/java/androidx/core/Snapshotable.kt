package androidx.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement as Store

/**
 * A Store that can also copy itself and dispatch a coroutine context element.
 */
interface Snapshotable<S> : Store<S> {
    fun copy(): Snapshotable<S>
    fun dispatch(element: CoroutineContext.Element): CoroutineContext
}
