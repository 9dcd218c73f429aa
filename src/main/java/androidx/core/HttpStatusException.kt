/*
 * Because it is an IOException, handlers that catch IOException also catch it. status() returns
 * the code, for example 404.
 */
package androidx.core

import java.io.IOException

/** The server answered with a status outside 2xx; status() is the status. ApiClient raises it. */
class HttpStatusException(private val status: Int) : IOException("http code $status") {

    fun status(): Int = status
}
