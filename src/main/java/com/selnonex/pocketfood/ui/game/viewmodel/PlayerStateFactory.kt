package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.xa1

internal object PlayerStateFactory : () -> MutableState<xa1> {
    /**
     * Each call wraps a new default xa1 in its own observable state.
     */
    override fun invoke(): MutableState<xa1> = mutableStateOf(xa1())
}
