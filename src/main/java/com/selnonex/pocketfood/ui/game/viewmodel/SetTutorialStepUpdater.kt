/*
 * Turns one step number into a GameState updater that rewrites only fields five and six.
 * StartTutorialUpdater gives the same result as this class built with 1.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.GameState

internal class SetTutorialStepUpdater(private val month: Int) : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState {
        // Field five is true only for 1..12; for example, 13 gives false but is still stored.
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
