@file:JvmName("d")

package androidx.core

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call as sb
import okhttp3.Response as iu0

/** Enqueues this call and suspends until its callback resumes with an [iu0]. */
suspend fun sb.awaitResult(): iu0 = suspendCancellableCoroutine { cont ->
    val callback = hj(this, cont)
    enqueue(callback)
    // The call is enqueued through enqueue() before the continuation receives the callback.
    cont.invokeOnCancellation(callback)
}
