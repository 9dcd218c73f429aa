package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.ApiError
import androidx.core.xa1

class ApplyErrorState(
    private val result: ApiError
) : Function1<xa1, xa1> {
    // Copies the state, setting only loading, result, retry type 1 and the error code.
    override fun invoke(updateState: xa1): xa1 = updateState.copy(
        isLoading = false, showResult = true, levelUpType = 1, levelUpMessage = result.code
    )
}
