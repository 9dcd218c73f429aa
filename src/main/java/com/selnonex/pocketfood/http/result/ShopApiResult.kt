package com.selnonex.pocketfood.http.result

import androidx.core.ApiError
import com.selnonex.pocketfood.http.bean.shop.ShopBuyBean

data class ShopApiResult(
    private val code: Int = 0,
    private val message: String? = null,
    private val data: ShopBuyBean? = null
) {
    /**
     * Code 100 also counts as success here, but data must be non-null; otherwise ApiError is thrown.
     */
    fun apiResult() = if ((code == 1 || code == 100) && data != null)
        ShopBuyResult(code, message, data)
    else
        throw ApiError(code, message)
}
