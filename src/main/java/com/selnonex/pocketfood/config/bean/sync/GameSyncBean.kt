/*
 * Bundles the highest level, the Food list, string-keyed shop counts, a version and the coin total
 * into one value.
 */
package com.selnonex.pocketfood.config.bean.sync

import com.selnonex.pocketfood.config.bean.Food

data class GameSyncBean(
    val highestLevel: Int,
    val content: MutableList<Food>,
    val shopData: MutableMap<String, Int>,
    val version: Int,
    val totalCoins: Double
)
