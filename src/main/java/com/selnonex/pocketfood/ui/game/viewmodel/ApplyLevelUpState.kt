package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.xa1
import com.selnonex.pocketfood.http.bean.levelup.LevelUpBean

class ApplyLevelUpState(
    private val bean: LevelUpBean
) : Function1<xa1, xa1> {
    // Copies the state, setting only loading, result and the bean.
    override fun invoke(updateState: xa1): xa1 = updateState.copy(
        isLoading = false, showResult = true, levelUpBean = bean
    )
}
