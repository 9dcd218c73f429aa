/*
 * Forwards reset and release requests for a Compose Applier to extension functions declared
 * alongside it.
 */
package androidx.core

import androidx.compose.runtime.Applier

object ApplierHelper {
    fun resetApplierChanges(applier: Applier<*>) {
        applier.resetApplier()
    }

    fun releaseApplierChanges(applier: Applier<*>) {
        applier.releaseApplier()
    }
}

fun Applier<*>.resetApplier() {
}

fun Applier<*>.releaseApplier() {

}
