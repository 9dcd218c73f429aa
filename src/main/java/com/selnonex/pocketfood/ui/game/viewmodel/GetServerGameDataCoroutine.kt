package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.GameApi
import com.selnonex.pocketfood.http.bean.game.GameDataBean

/**
 * 获取服务器游戏数据
 */
suspend fun GameApi.getServerGameData(
    value: String
     , params: Map<String, String>
    ): GameDataBean = gameData(params).apiResult().data
