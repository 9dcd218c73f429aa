package androidx.core

import androidx.compose.ui.Modifier
import androidx.compose.ui.modifier.ModifierLocalProvider

/**
 * Static forwarders for Java callers; each call only passes its arguments on to the provider's
 * Modifier.Element or Modifier method.
 */
object ModifierLocalDelegates {
    @JvmStatic
    fun all(
        provider: ModifierLocalProvider<*>,
        predicate: (Modifier.Element) -> Boolean,
    ): Boolean = provider.all(predicate)

    @JvmStatic
    fun any(
        provider: ModifierLocalProvider<*>,
        predicate: (Modifier.Element) -> Boolean,
    ): Boolean = provider.any(predicate)

    @JvmStatic
    fun foldIn(
        provider: ModifierLocalProvider<*>,
        initial: Any?,
        operation: (Any?, Modifier.Element) -> Any?,
    ): Any? = provider.foldIn(initial, operation)

    @JvmStatic
    fun foldOut(
        provider: ModifierLocalProvider<*>,
        initial: Any?,
        operation: (Modifier.Element, Any?) -> Any?,
    ): Any? = provider.foldOut(initial, operation)

    /**
     * Unlike the other members, this one goes to Modifier rather than Modifier.Element.
     */
    @JvmStatic
    fun then(
        provider: ModifierLocalProvider<*>,
        other: Modifier,
    ): Modifier = provider.then(other)
}
