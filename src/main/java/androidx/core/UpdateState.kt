/*
 * Reads value once and assigns the block's result once, so observers see a single change per call.
 */
package androidx.core

import androidx.compose.runtime.MutableState

/**
 * Sets a state from its old value. The block gets the old value both as receiver and as parameter,
 * so callers may write `{ copy(...) }`, `{ it.copy(...) }` or `{ old -> old.copy(...) }`; `{ _ -> ... }`
 * leaves an enclosing `it` visible.
 */
fun <T> MutableState<T>.updateState(block: T.(T) -> T) {
    val old = value
    value = old.block(old)
}
