package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.dv

/**
 * 253 is 0b11111101, so bit 1 (second argument) is the only clear bit.
 */
class SetLongStateUpdate(private val value: Long) : Function1<dv, dv> {
    // Copies the state; the mask 253 keeps every argument but the second at its default.
    override fun invoke(updateState: dv): dv = dv.b(
            updateState, false, value, null, 0, false, 0, false, 0L, 253, null
    )
}
