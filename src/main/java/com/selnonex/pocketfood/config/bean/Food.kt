package com.selnonex.pocketfood.config.bean

import org.litepal.crud.LitePalSupport

/**
 * @param boxStatus 宝箱状态
 * @param uniqueId 食材的唯一id
 */
data class Food(val uniqueId: Int, val type: Int, val isMerge: Boolean = false, val boxStatus: Int = 0) :
    LitePalSupport()
