/*
 * Holds optional assets and a doubleReward count that is zero when unset.
 */
package com.selnonex.pocketfood.http.bean.levelup

import com.selnonex.pocketfood.http.bean.user.UserAssetsVO

data class LevelUpDoubleBean(
    val assetsVO: UserAssetsVO? = null,
    val doubleReward: Int = 0,
)
