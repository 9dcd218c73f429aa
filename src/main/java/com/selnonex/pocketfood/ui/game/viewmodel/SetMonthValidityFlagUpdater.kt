package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.GameState

internal class SetMonthValidityFlagUpdater(private val month: Int) : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState {
        // Behaves like SetMonthValidityUpdater: month 0 stores 0 and sets field five false.
        return state.copy(
            state.component1(),
            state.component2(),
            state.component3(),
            state.component4(),
            month in 1..12,
            month,
        )
    }
}
