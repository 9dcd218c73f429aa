/*
 * Purchase success holder that ShopApiResult.apiResult builds on code 1 or 100 with non-null data.
 */
package com.selnonex.pocketfood.http.result

import com.selnonex.pocketfood.http.bean.shop.ShopBuyBean

data class ShopBuyResult(
    val code: Int = 0,
    val message: String? = null,
    val data: ShopBuyBean
)
