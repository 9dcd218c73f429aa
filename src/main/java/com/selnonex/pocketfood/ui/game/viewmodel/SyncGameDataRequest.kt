package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.GameApi

/**
 * Returns the server's acknowledgement; a failed upload throws.
 */
class SyncGameDataRequest : suspend (GameApi, String, Map<String, String>) -> Any {
    override suspend fun invoke(
        api: GameApi,
        path: String,
        params: Map<String, String>
    ) = api.syncGameData(path, params).apiResult().data
}
