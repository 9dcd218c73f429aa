package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.i7
import com.selnonex.pocketfood.http.bean.levelup.LevelUpBean

class GetLevelUpRewardRequest : suspend (i7, String, Map<String, String>) -> LevelUpBean {
    /**
     * Unwraps api.i through apiResult and hands back only its data field.
     */
    override suspend fun invoke(api: i7, path: String, params: Map<String, String>)
        = api.i(path, params).apiResult().data
}
