/*
 * One lucky draw entry, given as itemId, number and type integers, each zero by default.
 */
package com.selnonex.pocketfood.http.bean.luckydraw

data class LuckyDrawInfo(val itemId : Int = 0,
                         val number : Int = 0,
                         val type : Int = 0)
