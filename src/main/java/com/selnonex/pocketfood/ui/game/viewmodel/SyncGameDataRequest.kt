package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.i7

/**
 * Returns the server's acknowledgement; a failed upload throws.
 */
class SyncGameDataRequest : suspend (i7, String, Map<String, String>) -> Any {
    override suspend fun invoke(
        api: i7,
        path: String,
        params: Map<String, String>
    ) = api.v(path, params).apiResult().data
}
