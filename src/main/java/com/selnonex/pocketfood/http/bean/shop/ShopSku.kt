package com.selnonex.pocketfood.http.bean.shop

/**
 * @Description: 商品列表 sku信息 单个商品信息
 */
data class ShopSku(
    val currentVodNum: Int = 0,
    val goodsId: Int = 0,
    val goodsNum: Int = 0,
    val goodsPrice: String? = null,
    val goodsType: Int = 0,
    val goodsUseType: Int = 0
)
