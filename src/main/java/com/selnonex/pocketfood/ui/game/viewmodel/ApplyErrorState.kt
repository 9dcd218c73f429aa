package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.ApiError
import androidx.core.LevelUpState

class ApplyErrorState(
    private val result: ApiError
) : Function1<LevelUpState, LevelUpState> {
    // Copies the state, setting only loading, result, retry type 1 and the error code.
    override fun invoke(updateState: LevelUpState): LevelUpState = updateState.copy(
        isLoading = false, showResult = true, levelUpType = 1, levelUpMessage = result.code
    )
}
