package androidx.core

/** A bind link waiting in its popup. */
data class BindLink(val url: String)
