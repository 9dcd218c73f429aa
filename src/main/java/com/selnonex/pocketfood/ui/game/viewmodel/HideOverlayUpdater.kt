/*
 * A GameState updater: each call returns a copy with the first field false, leaving the input
 * unchanged.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.GameState

internal object HideOverlayUpdater : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState {
        // Only the first field changes, to false; every other field keeps its current value.
        return state.copy(false)
    }
}
