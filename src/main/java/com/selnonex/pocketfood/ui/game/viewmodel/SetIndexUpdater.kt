package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.dv

internal class SetIndexUpdater(private val index: Int) : (dv) -> dv {
    override fun invoke(state: dv): dv {
        // The index is stored as given with no range check, so negatives pass through.
        return state.copy(state.component1(), state.component2(), state.component3(), index)
    }
}
