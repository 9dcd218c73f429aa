/*
 * A GameState updater that sets the fourth field to -2, the same field SetDraggedTypeUpdater sets
 * to an index.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.GameState

internal object ClearDraggedTypeUpdater : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState {
        // The fourth field becomes -2; the first three are copied and later fields keep their
        // values.
        return state.copy(state.component1(), state.component2(), state.component3(), -2)
    }
}
