package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.j7
import androidx.core.xa1

/**
 * 115 is 0b001110011; clear bits 2, 3, 7 and 8 let in false, true, 1 and result.b().
 */
class ApplyErrorState(
    private val result: j7
) : Function1<xa1, xa1> {
    // Copies the state; the mask 115 sets only the third, fourth, eighth and ninth arguments.
    override fun invoke(updateState: xa1): xa1 = xa1.b(
        updateState, false, 0, false, true, null, false, false, 1, result.b(), 115, null
    )
}
