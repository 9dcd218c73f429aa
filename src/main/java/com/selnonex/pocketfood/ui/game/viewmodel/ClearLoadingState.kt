package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.LevelUpState

/**
 * Same change as SetFlagStateUpdate, so both give identical states.
 */
object ClearLoadingState : Function1<LevelUpState, LevelUpState> {
    // Copies the state, setting only the loading flag.
    override fun invoke(updateState: LevelUpState)= updateState.copy(isLoading = true)
}
