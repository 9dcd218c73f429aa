/*
 * Immutable record of an optional uid, two Long times and three motion-sensor flags, all
 * defaulted.
 */
package com.selnonex.pocketfood.utils.encryp

import androidx.annotation.Keep

@Keep
data class Nonce(
    val uid: Int? = null,

    val time: Long = 0,
    val time2: Long = 0,

    val gravity: Boolean = false,
    val acc: Boolean = false,
    val gyro: Boolean = false,
)
