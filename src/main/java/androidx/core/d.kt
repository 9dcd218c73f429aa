@file:JvmName("d")

package androidx.core

import kotlinx.coroutines.suspendCancellableCoroutine

/** Enqueues this call and suspends until its callback resumes with an [iu0]. */
suspend fun sb.awaitResult(): iu0 = suspendCancellableCoroutine { cont ->
    val callback = hj(this, cont)
    n(callback)
    // The call is enqueued through n() before the continuation receives the callback.
    cont.v(callback)
}
