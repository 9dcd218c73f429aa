package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.xa1

/**
 * Same arguments and mask as SetFlagStateUpdate, so both give identical states.
 */
object ClearLoadingState : Function1<xa1, xa1> {
    // Copies the state; the mask 507 keeps every argument but the third at its default.
    override fun invoke(updateState: xa1)= xa1.b(updateState, false, 0, true, false, null, false, false, 0, null, 507, null)
}
