package androidx.core

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

/**
 * A context with no elements, which is the neutral value when contexts are combined. Lookups find
 * nothing, folds return the start value, and removing a key changes nothing. It is Serializable
 * with a fixed serial version.
 */
object EmptyCoroutineContext : CoroutineContext, Serializable {
    private const val serialVersionUID: kotlin.Long = 0

    /**
     * Deserialization returns the singleton, so there is never a second instance.
     */
    private fun readResolve(): Any = EmptyCoroutineContext

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = null
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = initial
    /**
     * Adding to the empty context yields the other context unchanged.
     */
    override fun plus(context: CoroutineContext): CoroutineContext = context
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this
    /**
     * A constant hash stays consistent with equality because the object is its only instance.
     */
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}
