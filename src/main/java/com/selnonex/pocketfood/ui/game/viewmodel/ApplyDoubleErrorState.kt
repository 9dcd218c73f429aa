package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.ApiError
import androidx.core.LevelUpState

/**
 * Writes 2 as the eighth argument, where ApplyErrorState writes 1.
 */
class ApplyDoubleErrorState(
    private val result: ApiError
) : Function1<LevelUpState, LevelUpState> {
    // Copies the state, setting only loading, retry type 2 and the error code.
    override fun invoke(updateState: LevelUpState): LevelUpState = updateState.copy(
        isLoading = false, levelUpType = 2, levelUpMessage = result.code
    )
}
