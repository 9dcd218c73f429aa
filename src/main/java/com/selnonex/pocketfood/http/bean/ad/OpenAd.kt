/*
 * Holds one ad record; every field defaults to null or 0, so it can be built with no arguments.
 */
package com.selnonex.pocketfood.http.bean.ad

data class OpenAd(
    val adUrl: String? = null,
    val area: Int = 0,
    val createTime: String? = null,
    val id: Int = 0,
    val jumpUrl: String? = null,
    val language: Int = 0,
    val level: Int = 0,
    val platform: Int = 0,
    val states: Int = 0
)
