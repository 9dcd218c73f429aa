/*
 * A shared no-argument function that does nothing, usable wherever a callback is required.
 */
package androidx.core

import kotlin.jvm.internal.Lambda

object EmptyAction : Lambda<Unit>(0),
    Function0<Unit> {

    fun applyAction(): Unit = Unit

    override fun invoke(): Unit = applyAction()
}
