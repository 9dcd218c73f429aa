/*
 * Wraps an optional OpenAd; ad stays null when none is given.
 */
package com.selnonex.pocketfood.http.bean.ad

data class OpenAdBean(
    val ad: OpenAd? = null
)
