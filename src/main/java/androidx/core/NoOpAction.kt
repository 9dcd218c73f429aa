/*
 * Singleton callback whose invocation does nothing, for places that need an action but want none.
 */
package androidx.core

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
