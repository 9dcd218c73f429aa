package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.i7
import com.selnonex.pocketfood.http.bean.game.GameDataBean

/**
 * 获取服务器游戏数据
 */
suspend fun i7.getServerGameData(
    value: String
     , params: Map<String, String>
    ): GameDataBean = f(params).apiResult().data
