/*
 * Holds a bind response; apiResult returns the object itself on code 1 or 2, even when data is
 * null, and otherwise throws ApiError.
 */
package com.selnonex.pocketfood.http.result

import androidx.core.ApiError
import com.selnonex.pocketfood.http.bean.bind.BindWebBean

open class BindApiResult(
    val code: Int = 0,
    val message: String? = null,
    val data: BindWebBean? = null
) {
    fun apiResult() = if (code == 1 || code == 2)
        this
    else
        throw ApiError(code, message)
}
