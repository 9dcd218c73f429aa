/*
 * Function of one argument that ignores it and always returns null.
 */
package androidx.core

import kotlin.jvm.internal.Lambda

class NullResultLambda : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    override fun invoke(value: Any?): Nothing? = null
}
