package androidx.core

import java.io.IOException
import okhttp3.Callback as HttpCallback
import okhttp3.Request as HttpRequest
import okhttp3.Response as HttpResponse

interface HttpCall : Cloneable {

    val request: HttpRequest

    fun isExecuted(): Boolean
    fun cancel()
    @Throws(IOException::class)
    fun execute(): HttpResponse
    fun enqueue(callback: HttpCallback)

    fun interface CallFactory {
        fun newCall(request: HttpRequest): HttpCall
    }
}
