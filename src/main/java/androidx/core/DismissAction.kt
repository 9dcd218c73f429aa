/*
 * Wraps a dismiss callback as a function object; invoking it calls that callback.
 */
package androidx.core

internal class DismissAction(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
