package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.LevelUpState
import com.selnonex.pocketfood.http.bean.levelup.LevelUpDoubleBean

class ApplyDoubleRewardState(
    private val model: MGameViewModel,
    private val reward: LevelUpDoubleBean
) : Function1<LevelUpState, LevelUpState> {
    override fun invoke(updateState: LevelUpState): LevelUpState {
        // With no bean in levelUpStateOf, the fifth argument is set to null rather than a copy.
        val levelUpBean = model.levelUpState.value.levelUpBean
        // Copies the state, setting only the loading flag, the bean and the double button.
        return updateState.copy(
                isLoading = false,
                levelUpBean = levelUpBean?.copy(doubleReward = reward.doubleReward),
                canDouble = false,
        )
    }
}
