package androidx.core

/** A bind link waiting in its popup. */
data class p80(private val url: String) {
    fun a() = url
}
