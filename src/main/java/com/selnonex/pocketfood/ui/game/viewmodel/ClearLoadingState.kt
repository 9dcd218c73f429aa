package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.xa1

/**
 * Same change as SetFlagStateUpdate, so both give identical states.
 */
object ClearLoadingState : Function1<xa1, xa1> {
    // Copies the state, setting only the loading flag.
    override fun invoke(updateState: xa1)= updateState.copy(isLoading = true)
}
