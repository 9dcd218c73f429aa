package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.xa1

internal class SetPlayerFlagsUpdater(private val busy: Boolean, private val index: Int) :
    (xa1) -> xa1 {
    override fun invoke(state: xa1): xa1 {
        // Overwrites all but field seven: field five becomes null, six true, and eight 0.
        return state.copy(
            busy,
            index,
            false,
            false,
            null,
            true,
            state.component7(),
            0,
        )
    }
}
