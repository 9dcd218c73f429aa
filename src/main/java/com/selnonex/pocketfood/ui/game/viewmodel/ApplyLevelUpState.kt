package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.LevelUpState
import com.selnonex.pocketfood.http.bean.levelup.LevelUpBean

class ApplyLevelUpState(
    private val bean: LevelUpBean
) : Function1<LevelUpState, LevelUpState> {
    // Copies the state, setting only loading, result and the bean.
    override fun invoke(updateState: LevelUpState): LevelUpState = updateState.copy(
        isLoading = false, showResult = true, levelUpBean = bean
    )
}
