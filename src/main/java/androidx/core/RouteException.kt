/*
 * Gathers the IOExceptions from successive connection attempts into one unchecked exception,
 * keeping the first as the cause and the newest in lastConnectException.
 */
package androidx.core

import java.io.IOException

/**
 * The first failure is the cause. Later failures are attached to it as suppressed.
 */
class RouteException(firstConnectException: IOException) :
    RuntimeException(firstConnectException) {
    val firstConnectException = firstConnectException
    /**
     * Until addConnectException is called, this holds the first exception itself.
     */
    var lastConnectException = firstConnectException
        private set

    fun addConnectException(e: IOException) {
        // Attached to the first exception, not to this wrapper, so they print under the cause in
        // stack traces.
        firstConnectException.addSuppressed(e)
        lastConnectException = e
    }
}
