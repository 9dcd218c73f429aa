package com.selnonex.pocketfood.http.bean.user

/**
 * The server's user record. status 2 means banned; wid is the bound web account (null when none);
 * advancedStatus is -1 where the advanced activation is not offered, 1 once it is activated.
 */
data class User(
    val uid: Int? = null,
    val wid: Int? = null,
    val nickname: String? = null,
    val avatar: String? = null,
    val status: Int? = null,
    val isLogin: Boolean = false,
    val advancedStatus: Int = -1,
    val expireDate: String? = null,
    val outlineIncome: Int = 0,
    val salePrice: Int = 0,
)
