package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.compose.ui.geometry.Offset
import androidx.core.dv

class SetLongStateUpdate(private val value: Offset) : Function1<dv, dv> {
    // Copies the state, setting only the recycle bin's position.
    override fun invoke(updateState: dv): dv = updateState.copy(recyclePosition = value)
}
