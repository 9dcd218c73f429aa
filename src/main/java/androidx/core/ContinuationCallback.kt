/*
 * Implements both OkHttp's Callback and the cancellation handler type, so one object links a call
 * and a continuation in both directions. OkHttp's result flows into the continuation, and
 * coroutine cancellation flows back as call.cancel().
 */
package androidx.core

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * The callback of [awaitResult]: resumes the continuation with the call's response or failure, and
 * cancels the call when the continuation is cancelled.
 */
class ContinuationCallback(
    private val call: Call,
    private val continuation: CancellableContinuation<Response>,
) : Callback, (Throwable?) -> Unit {

    override fun onResponse(call: Call, response: Response) = continuation.resume(response)

    // A failure after cancellation is the cancel itself; the continuation already knows.
    override fun onFailure(call: Call, e: IOException) {
        if (!call.isCanceled()) continuation.resumeWithException(e)
    }

    /**
     * cause is ignored, so any cancellation cancels the call.
     */
    override fun invoke(cause: Throwable?) = call.cancel()
}
