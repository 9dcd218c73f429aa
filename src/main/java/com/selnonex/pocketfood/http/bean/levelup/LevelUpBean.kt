/*
 * Groups level, gold, diamond, aSign and doubleReward values, each zero by default, with optional
 * assets.
 */
package com.selnonex.pocketfood.http.bean.levelup

import com.selnonex.pocketfood.http.bean.user.UserAssetsVO

data class LevelUpBean(
    val aSign: Int = 0,
    val assetsVO: UserAssetsVO? = null,
    val diamond: Int = 0,
    val gold: Int = 0,
    val level: Int = 0,
    val doubleReward: Int = 0,
)
