/*
 * Captures one string, so a sync request's BaseParam can be built later inside whatever
 * RequestBodies scope the caller supplies.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.BaseParam
import androidx.core.RequestBodies

class SyncGameDataBody(
    private val value: String
) : Function1<RequestBodies, BaseParam> {
    /**
     * Each call asks scope.l again with the stored string; nothing is cached.
     */
    override fun invoke(scope: RequestBodies): BaseParam = scope.syncGameData(value)
}
