package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.xa1

/**
 * 510 is 0b111111110, so bit 0 (first argument) is the only clear bit.
 */
object ResetStateUpdate : Function1<xa1, xa1> {
    // Copies the state; the mask 510 keeps every argument but the first at its default.
    override fun invoke(updateState: xa1)= xa1.b(updateState, false, 0, false, false, null, false, false, 0, null, 510, null)
}
