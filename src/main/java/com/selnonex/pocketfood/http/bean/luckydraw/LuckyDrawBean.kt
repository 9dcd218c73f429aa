/*
 * Lucky draw state: the draw item list, maxCount and todayNum, defaulting to empty and zero.
 */
package com.selnonex.pocketfood.http.bean.luckydraw

data class LuckyDrawBean(val items : List<LuckyDrawInfo> = emptyList(),
                         val maxCount : Int = 0,
                         val todayNum : Int = 0)
