package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.GameState

internal object GameStateFactory : () -> MutableState<GameState> {
    /**
     * Each call wraps a new default GameState() in its own observable state.
     */
    override fun invoke(): MutableState<GameState> = mutableStateOf(GameState())
}
