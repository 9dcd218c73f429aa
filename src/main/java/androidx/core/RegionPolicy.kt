/*
 * A constant answer that callers can't change at runtime.
 */
package androidx.core

/** Whether sign-in may run outside a CN locale. It is off: the region check stays in force. */
object RegionPolicy {

    fun allowsSignInOutsideCn(): Boolean = false
}
