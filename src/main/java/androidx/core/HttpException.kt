package androidx.core

import okhttp3.Response

/**
 * The message takes response.code and response.message once, at construction.
 */
class HttpException(
    val response: Response
) : RuntimeException("HTTP ${response.code}: ${response.message}")
