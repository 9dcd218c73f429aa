/*
 * Holds a single optional wid integer, which is null when it is not given.
 */
package com.selnonex.pocketfood.http.bean.bind

data class BindWidBean(
    val wid: Int? = null,
)
