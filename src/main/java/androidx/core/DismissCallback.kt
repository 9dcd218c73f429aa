/*
 * Each invocation goes straight to the wrapped onDismiss lambda, adding nothing.
 */
package androidx.core

internal class DismissCallback(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
