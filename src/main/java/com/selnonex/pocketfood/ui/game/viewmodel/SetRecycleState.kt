package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.GameState

/**
 * A null value clears the recycle bin's state.
 */
class SetRecycleState(private val value: Int?) : Function1<GameState, GameState> {
    // Copies the state, setting only the recycle bin's state.
    override fun invoke(updateState: GameState): GameState = updateState.copy(recycleState = value)
}
