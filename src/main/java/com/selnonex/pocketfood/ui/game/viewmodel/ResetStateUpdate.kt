package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.xa1

object ResetStateUpdate : Function1<xa1, xa1> {
    // Copies the state, hiding the panel.
    override fun invoke(updateState: xa1)= updateState.copy(isShow = false)
}
