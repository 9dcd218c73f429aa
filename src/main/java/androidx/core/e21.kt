package androidx.core

import androidx.compose.runtime.MutableState

/**
 * Sets a state from its old value. The block gets the old value both as receiver and as parameter,
 * so callers may write `{ copy(...) }`, `{ it.copy(...) }` or `{ old -> old.copy(...) }`.
 * e21.a, updateState and MutableState.a are the same helper. The form updateState(state) { .. } gets
 * the receiver only, so an `it` in its block is the caller's own (GiftBoxViewModel's error).
 */
fun <T> MutableState<T>.updateState(block: T.(T) -> T) {
    val old = value
    value = old.block(old)
}

@JvmName("updateStateOf")
fun <T> updateState(state: MutableState<T>, block: T.() -> T) = state.updateState { block() }

fun <T> MutableState<T>.a(block: T.(T) -> T) = updateState(block)

object e21 {

    fun <T> a(state: MutableState<T>, block: T.(T) -> T) = state.updateState(block)
}
