package com.selnonex.pocketfood.http.bean.user

/**
 * The user's server-held balances after a change: gold and diamonds.
 */
data class UserAssetsVO(
    val gold: Long = 0L,
    val diamond: Long = 0L,
)
