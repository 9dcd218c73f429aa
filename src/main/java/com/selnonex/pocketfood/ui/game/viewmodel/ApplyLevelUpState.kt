package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.xa1
import com.selnonex.pocketfood.http.bean.levelup.LevelUpBean

/**
 * 483 is 0b111100011; clear bits 2, 3 and 4 let in false, true and bean.
 */
class ApplyLevelUpState(
    private val bean: LevelUpBean
) : Function1<xa1, xa1> {
    // Copies the state; the mask 483 sets only the third, fourth and fifth arguments.
    override fun invoke(updateState: xa1): xa1 = xa1.b(
        updateState, false, 0, false, true, bean, false, false, 0, null, 483, null
    )
}
