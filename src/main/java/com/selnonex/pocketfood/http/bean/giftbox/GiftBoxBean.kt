/*
 * Pairs reward and remainTime values, both zero by default, with optional assets.
 */
package com.selnonex.pocketfood.http.bean.giftbox

import com.selnonex.pocketfood.http.bean.user.UserAssetsVO

data class GiftBoxBean(
    val reward: Int = 0,
    val remainTime: Long = 0,
    val assetsVO: UserAssetsVO? = null,
)
