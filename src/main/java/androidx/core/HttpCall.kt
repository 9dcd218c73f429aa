/*
 * Describes a cloneable HTTP call for an okhttp3 Request, run blocking through execute or
 * asynchronously through enqueue, with a factory that creates calls.
 */
package androidx.core

import java.io.IOException
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

interface HttpCall : Cloneable {

    val request: Request

    fun isExecuted(): Boolean
    fun cancel()
    @Throws(IOException::class)
    fun execute(): Response
    fun enqueue(callback: Callback)

    fun interface CallFactory {
        fun newCall(request: Request): HttpCall
    }
}
