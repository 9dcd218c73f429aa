package androidx.core

import java.io.IOException

/** The server answered with a status outside 2xx; a() is the status. su0's client raises it. */
class ay(private val status: Int) : IOException("http code $status") {

    fun a(): Int = status
}
