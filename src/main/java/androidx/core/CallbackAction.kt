/*
 * Adapts a stored callback to a no-argument function, so invoking it runs that callback.
 */
package androidx.core

import kotlin.jvm.internal.Lambda

class CallbackAction(
    private val callback: Function0<Unit>
) : Lambda<Unit>(0),
    Function0<Unit> {

    fun applyAction(): Unit = callback.invoke()

    override fun invoke(): Unit = applyAction()
}
