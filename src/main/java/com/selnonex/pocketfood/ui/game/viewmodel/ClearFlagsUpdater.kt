package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.dv

internal object ClearFlagsUpdater : (dv) -> dv {
    override fun invoke(state: dv): dv {
        // Only the first field changes, to false; every other field keeps its current value.
        return state.copy(false)
    }
}
