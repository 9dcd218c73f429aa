package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.j7
import androidx.core.xa1

/**
 * Writes 2 as the eighth argument, where ApplyErrorState writes 1.
 */
class ApplyResultState(
    private val result: j7
) : Function1<xa1, xa1> {
    // Copies the state; the mask 123 sets only the third, eighth and ninth arguments.
    override fun invoke(updateState: xa1): xa1 = xa1.b(
        updateState, false, 0, false, false, null, false, false, 2, result.b(), 123, null
    )
}
