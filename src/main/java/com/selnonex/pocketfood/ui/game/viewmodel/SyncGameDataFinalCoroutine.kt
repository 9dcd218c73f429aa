package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.j7

class SyncGameDataFinalCoroutine : suspend (j7) -> Unit {
    /**
     * Drops the result; nothing is stored or read from it.
     */
    override suspend fun invoke(result: j7) = Unit
}
