/*
 * A GameState updater that records a dragged index in the fourth field, the field
 * ClearDraggedTypeUpdater resets to -2.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.GameState

internal class SetDraggedTypeUpdater(private val index: Int) : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState {
        // The index is stored as given with no range check, so negatives pass through.
        return state.copy(state.component1(), state.component2(), state.component3(), index)
    }
}
