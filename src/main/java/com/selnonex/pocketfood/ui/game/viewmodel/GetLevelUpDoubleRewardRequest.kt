package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.i7
import com.selnonex.pocketfood.http.bean.levelup.LevelUpDoubleBean

class GetLevelUpDoubleRewardRequest : suspend (i7, String, Map<String, String>) -> LevelUpDoubleBean {
    /**
     * Unwraps api.e through apiResult and hands back only its data field.
     */
    override suspend fun invoke(
        api: i7,
        path: String,
        params: Map<String, String>
    ) = api.e( path, params).apiResult().data
}
