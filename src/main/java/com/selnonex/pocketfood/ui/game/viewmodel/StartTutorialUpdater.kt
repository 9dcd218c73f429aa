/*
 * Holds no state, so one shared object serves. It writes only fields five and six and leaves field
 * one as it was, unlike SkipTutorialUpdater, which clears it.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.GameState

internal object StartTutorialUpdater : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState {
        // Same result as SetTutorialStepUpdater(1), because 1 lies in 1..12 and so field five is
        // true.
        return state.copy(
            state.component1(),
            state.component2(),
            state.component3(),
            state.component4(),
            true,
            1,
        )
    }
}
