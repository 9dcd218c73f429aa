/*
 * A level-up state updater that marks loading; ApplyDoubleErrorState is one updater that turns it
 * off again.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.LevelUpState

object SetLoadingState : Function1<LevelUpState, LevelUpState> {
    // Copies the state, setting only the loading flag.
    override fun invoke(updateState: LevelUpState)= updateState.copy(isLoading = true)
}
