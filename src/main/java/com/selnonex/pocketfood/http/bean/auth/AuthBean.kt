package com.selnonex.pocketfood.http.bean.auth

import com.selnonex.pocketfood.http.bean.user.AppInfo
import com.selnonex.pocketfood.http.bean.user.User

/**
 * The device sign-in's answer: the user (status 2 = banned), app settings, the request token, the
 * ad strategy, and an offered update (force: the old version may not be played).
 */
data class AuthBean(
    val userInfo: User? = null,
    val appInfo: AppInfo? = null,
    val token: String? = null,
    val adStrategy: Any? = null,
    val hasUpdate: Boolean = false,
    val force: Boolean = false,
    val updateUrl: String? = null,
)
