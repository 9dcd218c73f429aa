/*
 * Wraps game data as one optional string, null by default.
 */
package com.selnonex.pocketfood.http.bean.game

data class GameDataBean(
    val gameData: String? = null,
)
