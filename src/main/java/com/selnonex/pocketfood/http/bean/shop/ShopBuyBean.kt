package com.selnonex.pocketfood.http.bean.shop

import com.selnonex.pocketfood.http.bean.props.PropsBean
import com.selnonex.pocketfood.http.bean.user.UserAssetsVO

/**
 * @Description: 购买请求返回信息
 */
data class ShopBuyBean(
    val assetsVO: UserAssetsVO? = null,
    val propVO: PropsBean? = null,
    val vdoNum: Int?,
    val num: Int? = null
)
