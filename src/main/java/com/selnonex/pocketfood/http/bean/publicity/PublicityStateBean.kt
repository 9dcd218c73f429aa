package com.selnonex.pocketfood.http.bean.publicity

import com.selnonex.pocketfood.http.bean.user.UserAssetsVO

/**
 * @Description: 推广-状态信息
 */
data class PublicityStateBean(
    val diamond: Int = 0,
    val isFree: Boolean = false,
    val currentNum: Int = 0,
    val maxNum: Int = 0,
    val publicityLeftTime: Long = 0L,
    val proTimes:Long = 0L,
    val assetsVO: UserAssetsVO? = null
)
