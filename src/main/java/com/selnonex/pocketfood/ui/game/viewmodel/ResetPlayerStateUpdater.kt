package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.xa1

internal object ResetPlayerStateUpdater : (xa1) -> xa1 {
    override fun invoke(state: xa1): xa1 {
        // Only fields three and eight change, to false and 0; the rest are copied.
        return state.copy(
            state.component1(),
            state.component2(),
            false,
            state.component4(),
            state.component5(),
            state.component6(),
            state.component7(),
            0,
        )
    }
}
