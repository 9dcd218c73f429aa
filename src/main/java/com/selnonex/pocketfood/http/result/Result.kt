/*
 * Success holder that ApiResult.apiResult builds only after seeing code 1 and non-null data.
 */
package com.selnonex.pocketfood.http.result

data class Result<out T>(
    val code: Int = 0,
    val message: String? = null,
    val data: T
)
