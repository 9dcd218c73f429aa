/*
 * Captures one Offset at construction, so the same recycle-bin position can later be applied to
 * whatever GameState the updater receives.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.compose.ui.geometry.Offset
import androidx.core.GameState

class SetRecyclePositionUpdate(private val value: Offset) : Function1<GameState, GameState> {
    // Copies the state, setting only the recycle bin's position.
    override fun invoke(updateState: GameState): GameState = updateState.copy(recyclePosition = value)
}
