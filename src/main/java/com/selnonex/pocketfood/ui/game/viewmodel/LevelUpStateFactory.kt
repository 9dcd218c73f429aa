/*
 * Supplies fresh observable level-up state; since every call makes a new holder, two callers share
 * writes only if they keep one result.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.LevelUpState

internal object LevelUpStateFactory : () -> MutableState<LevelUpState> {
    /**
     * Each call wraps a new default LevelUpState in its own observable state.
     */
    override fun invoke(): MutableState<LevelUpState> = mutableStateOf(LevelUpState())
}
