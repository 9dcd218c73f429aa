package com.selnonex.pocketfood.http.bean.user

/**
 * App settings sent with sign-in: whether a web bind link may bind at once (directBind) and
 * whether binding ends in the plain bind dialog instead of the activation page (simpleFlow).
 */
data class AppInfo(
    val directBind: Boolean = false,
    val simpleFlow: Boolean = false,
)
