package com.selnonex.pocketfood.http.bean.shop

/**
 * @Description: 获取商品列表 返回信息
 */
data class ShopListBean(
    val diamondList: List<ShopSku> = emptyList(),
    val goldList: List<ShopSku> = emptyList(),
    val propList: List<ShopSku> = emptyList()
)
