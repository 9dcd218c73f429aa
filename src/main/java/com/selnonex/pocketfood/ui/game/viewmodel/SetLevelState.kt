package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.dv

/**
 * A null value clears the recycle bin's state.
 */
class SetLevelState(private val value: Int?) : Function1<dv, dv> {
    // Copies the state, setting only the recycle bin's state.
    override fun invoke(updateState: dv): dv = updateState.copy(recycleState = value)
}
