package androidx.core

import androidx.compose.ui.Modifier
import androidx.compose.ui.modifier.ModifierLocalProvider

/**
 * Static forwarders for Java callers; each call only passes its arguments on to ElementDefaults or
 * ModifierDefaults.
 */
object ModifierLocalDelegates {
    @JvmStatic
    fun all(
        provider: ModifierLocalProvider<*>,
        predicate: (Modifier.Element) -> Boolean,
    ): Boolean = ElementDefaults.all(provider, predicate)

    @JvmStatic
    fun any(
        provider: ModifierLocalProvider<*>,
        predicate: (Modifier.Element) -> Boolean,
    ): Boolean = ElementDefaults.any(provider, predicate)

    @JvmStatic
    fun foldIn(
        provider: ModifierLocalProvider<*>,
        initial: Any?,
        operation: (Any?, Modifier.Element) -> Any?,
    ): Any? = ElementDefaults.foldIn(provider, initial, operation)

    @JvmStatic
    fun foldOut(
        provider: ModifierLocalProvider<*>,
        initial: Any?,
        operation: (Modifier.Element, Any?) -> Any?,
    ): Any? = ElementDefaults.foldOut(provider, initial, operation)

    /**
     * Unlike the other members, this one goes to ModifierDefaults rather than ElementDefaults.
     */
    @JvmStatic
    fun then(
        provider: ModifierLocalProvider<*>,
        other: Modifier,
    ): Modifier = ModifierDefaults.then(provider, other)
}
