package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.xa1

internal class SetBusyAndFlagUpdater(private val food: Int, private val state: Boolean) :
    (xa1) -> xa1 {
    override fun invoke(state: xa1): xa1 {
        // The parameter state shadows the property, hence the qualified this reference; field
        // eight resets to 0.
        return state.copy(
            true,
            food,
            false,
            false,
            null,
            true,
            this@SetBusyAndFlagUpdater.state,
            0,
        )
    }
}
