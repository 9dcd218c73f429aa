/*
 * Same shape as the double-reward request, but calls levelReward and returns the LevelUpBean held
 * in apiResult()'s data.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.GameApi
import com.selnonex.pocketfood.http.bean.levelup.LevelUpBean

class GetLevelUpRewardRequest : suspend (GameApi, String, Map<String, String>) -> LevelUpBean {
    override suspend fun invoke(api: GameApi, path: String, params: Map<String, String>)
        = api.levelReward(path, params).apiResult().data
}
