package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.j7
import androidx.core.xa1

class ApplyErrorState(
    private val result: j7
) : Function1<xa1, xa1> {
    // Copies the state, setting only loading, result, retry type 1 and the error code.
    override fun invoke(updateState: xa1): xa1 = updateState.copy(
        isLoading = false, showResult = true, levelUpType = 1, levelUpMessage = result.b()
    )
}
