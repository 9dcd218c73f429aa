/* Stands in for Play services' Task (play-services-tasks): a finished task, its result or its failure. */
package com.google.android.gms.tasks

class Task<T>(private val value: T?, private val failure: Exception?) {
    val isSuccessful get() = failure == null

    fun <X : Throwable> getResult(type: Class<X>): T {
        // Other failures are wrapped in a plain RuntimeException rather than the library's
        // RuntimeExecutionException.
        if (failure != null) throw if (type.isInstance(failure)) failure else RuntimeException(failure)
        return value!!
    }
}
