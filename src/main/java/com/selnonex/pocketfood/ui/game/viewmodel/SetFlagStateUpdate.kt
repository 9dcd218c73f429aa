package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.xa1

/**
 * 507 is 0b111111011, so bit 2 (third argument) is the only clear bit.
 */
object SetFlagStateUpdate : Function1<xa1, xa1> {
    // Copies the state; the mask 507 keeps every argument but the third at its default.
    override fun invoke(updateState: xa1)= xa1.b(updateState, false, 0, true, false, null, false, false, 0, null, 507, null)
}
