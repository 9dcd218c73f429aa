/*
 * A level-up state updater for closing the panel; every other field, loading included, stays as it
 * was.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.LevelUpState

object HideLevelUpUpdate : Function1<LevelUpState, LevelUpState> {
    // Copies the state, hiding the panel.
    override fun invoke(updateState: LevelUpState)= updateState.copy(isShow = false)
}
