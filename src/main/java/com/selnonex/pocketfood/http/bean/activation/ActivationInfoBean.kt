package com.selnonex.pocketfood.http.bean.activation

/**
 * The default current values differ from the required ones (-2 vs -1, false vs true).
 * isTurntable: the activation is the big wheel's; expireDate: until when it stays active.
 */
data class ActivationInfoBean(
    val currentBigTurntable: Int = -2,
    val currentIsLogin: Boolean = false,
    val requireBigTurntable: Int = -1,
    val requireLogin: Boolean = true,
    val isTurntable: Boolean = false,
    val expireDate: String? = null,
)
