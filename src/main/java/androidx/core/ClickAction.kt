/*
 * Wraps a click callback as a function object that forwards each invocation to it.
 */
package androidx.core

internal class ClickAction(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
