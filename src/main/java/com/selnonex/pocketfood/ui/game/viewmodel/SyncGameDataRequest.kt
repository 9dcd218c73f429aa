package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.i7

/**
 * Returns Nothing, so a call never completes normally; it can only throw.
 */
class SyncGameDataRequest : suspend (i7, String, Map<String, String>) -> Nothing {
    override suspend fun invoke(
        api: i7,
        path: String,
        params: Map<String, String>
    ) = api.v(path, params).apiResult().data
}
