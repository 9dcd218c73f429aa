/*
 * Builds a CancellationException with the given message and attaches the given cause through
 * initCause.
 */
package androidx.core

import java.util.concurrent.CancellationException

internal object CancellationHelper {
    @JvmStatic
    fun createCancellation(message: String?, cause: Throwable?): CancellationException {
        return CancellationException(message).apply { initCause(cause) }
    }
}
