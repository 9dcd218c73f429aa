/*
 * Holds no state, so one shared object serves. Like SetTutorialStepUpdater, it writes fields five
 * and six, using a step far outside 1..12, and it also writes field one.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.GameState

internal object SkipTutorialUpdater : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState {
        // Fields one and five become false and six Int.MAX_VALUE; two to four are kept.
        return state.copy(
            false,
            state.component2(),
            state.component3(),
            state.component4(),
            false,
            Int.MAX_VALUE,
        )
    }
}
