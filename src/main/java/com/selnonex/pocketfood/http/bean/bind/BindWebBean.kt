/*
 * Holds an optional user and an integer uid, both null by default.
 */
package com.selnonex.pocketfood.http.bean.bind

import com.selnonex.pocketfood.http.bean.user.User

data class BindWebBean(
    val userInfo: User? = null,
    val uid: Int? = null,
)
