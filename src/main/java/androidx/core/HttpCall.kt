package androidx.core

import java.io.IOException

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
