package com.selnonex.pocketfood.http.result

import androidx.core.ApiError

data class ApiResult<out T>(
    private val code: Int = 0,
    private val message: String? = null,
    private val data: T? = null
) {
    /**
     * Succeeds only on code 1 with non-null data; otherwise throws ApiError carrying code and message.
     */
    fun apiResult() = if (code == 1 && data != null)
        Result(code, message, data)
    else
        throw ApiError(code, message)
}
