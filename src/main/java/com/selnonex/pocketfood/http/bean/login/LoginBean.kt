/*
 * Login result holding an optional user and a transfer flag, which defaults to false.
 */
package com.selnonex.pocketfood.http.bean.login

import com.selnonex.pocketfood.http.bean.user.User

data class LoginBean(val userInfo : User? = null,
                     val isTransfer : Boolean = false)
