package androidx.core

/**
 * The message takes response.f() and response.q() once, at construction.
 */
class cy(
    val response: iu0
) : RuntimeException("HTTP ${response.f()}: ${response.q()}")
