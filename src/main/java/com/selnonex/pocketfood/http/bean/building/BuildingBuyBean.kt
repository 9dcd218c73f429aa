/*
 * Wraps an optional UserAssetsVO that stays null unless a value is supplied.
 */
package com.selnonex.pocketfood.http.bean.building

import com.selnonex.pocketfood.http.bean.user.UserAssetsVO

data class BuildingBuyBean(
    val assetsVO: UserAssetsVO? = null,
)
