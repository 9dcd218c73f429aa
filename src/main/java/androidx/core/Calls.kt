/*
 * Bridges an OkHttp Call into a coroutine. ContinuationCallback resumes the caller with the
 * response or the failure, and cancels the call if the caller is cancelled.
 */
@file:JvmName("Calls")

package androidx.core

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Response

/** Enqueues this call and suspends until its callback resumes with an [Response]. */
suspend fun Call.awaitResult(): Response = suspendCancellableCoroutine { cont ->
    val callback = ContinuationCallback(this, cont)
    enqueue(callback)
    // The call is enqueued through enqueue() before the continuation receives the callback.
    cont.invokeOnCancellation(callback)
}
