package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.dv

internal object GameStateFactory : () -> MutableState<dv> {
    /**
     * Each call wraps a new default dv() in its own observable state.
     */
    override fun invoke(): MutableState<dv> = mutableStateOf(dv())
}
