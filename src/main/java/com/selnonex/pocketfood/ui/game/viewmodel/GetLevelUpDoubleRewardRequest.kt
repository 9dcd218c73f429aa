/*
 * Wraps the GameApi doubleLevelReward call as a suspend function object: it forwards path and
 * params, then returns the LevelUpDoubleBean held in apiResult()'s data.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.GameApi
import com.selnonex.pocketfood.http.bean.levelup.LevelUpDoubleBean

class GetLevelUpDoubleRewardRequest : suspend (GameApi, String, Map<String, String>) -> LevelUpDoubleBean {
    override suspend fun invoke(
        api: GameApi,
        path: String,
        params: Map<String, String>
    ) = api.doubleLevelReward( path, params).apiResult().data
}
