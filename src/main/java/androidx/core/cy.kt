package androidx.core

import okhttp3.Response as iu0

/**
 * The message takes response.code and response.message once, at construction.
 */
class cy(
    val response: iu0
) : RuntimeException("HTTP ${response.code}: ${response.message}")
