package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.xa1
import com.selnonex.pocketfood.http.bean.levelup.LevelUpDoubleBean

class ApplyDoubleRewardState(
    private val model: MGameViewModel,
    private val reward: LevelUpDoubleBean
) : Function1<xa1, xa1> {
    /**
     * 459 is 0b111001011, with bits 2, 4 and 5 clear for the third, fifth and sixth arguments.
     */
    override fun invoke(updateState: xa1): xa1 {
        // With no bean in levelUpStateOf, the fifth argument is set to null rather than a copy.
        val levelUpBean = model.levelUpStateOf.value.c()
        // Copies the state; the mask 459 sets only the third, fifth and sixth arguments.
        return xa1.b(
                updateState, false, 0, false, false,
                levelUpBean?.copy(doubleReward = reward.doubleReward),
                false, false, 0, null, 459, null
        )
    }
}
