/*
 * Carries a UserAssetsVO and four integer price and income values; the numbers default to zero and
 * the assets to null.
 */
package com.selnonex.pocketfood.http.bean.upgrade

import com.selnonex.pocketfood.http.bean.user.UserAssetsVO

data class UpgradeBean(
    val assetsVO: UserAssetsVO? = null,

    val OPrice : Int =0,

    val SPrice : Int =0,

    val outlineIncome: Int = 0,

    val salePrice : Int =0,

)
