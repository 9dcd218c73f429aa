/*
 * A single shared callback instance whose invocation has no effect.
 */
package androidx.core

internal object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
