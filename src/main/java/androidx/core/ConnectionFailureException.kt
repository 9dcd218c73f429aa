package androidx.core

import java.io.IOException

/**
 * The first failure is the cause. Later failures are attached to it as suppressed.
 */
class ConnectionFailureException(firstConnectException: IOException) :
    RuntimeException(firstConnectException) {
    val firstException = firstConnectException
    var lastException = firstConnectException
        private set

    fun addSuppressedException(e: IOException) {
        // Attached to the first exception, not to this wrapper, so they print under the cause in
        // stack traces.
        firstException.addSuppressed(e)
        lastException = e
    }
}
