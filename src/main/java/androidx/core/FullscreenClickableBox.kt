/*
 * Declares a singleton no-argument function that does nothing when invoked.
 */
package androidx.core

object FullscreenClickableBox : Function0<Unit> by {}
