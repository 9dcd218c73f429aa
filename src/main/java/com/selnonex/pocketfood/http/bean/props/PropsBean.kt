/*
 * A prop id and its count; propId may be null, and propNum defaults to zero.
 */
package com.selnonex.pocketfood.http.bean.props

data class PropsBean(
        val propId : Int? = null,
        val propNum : Int = 0)
