/*
 * A suspend handler that takes an ApiError and returns Unit at once, without suspending.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.ApiError

class SyncGameDataFailureCoroutine : suspend (ApiError) -> Unit {
    /**
     * Drops the result; nothing is stored or read from it.
     */
    override suspend fun invoke(result: ApiError) = Unit
}
