package androidx.core

import kotlinx.coroutines.delay

/** kotlinx.coroutines' delay under the short name cq uses. */
object ql {
    suspend fun a(timeMillis: Long) = delay(timeMillis)
}
