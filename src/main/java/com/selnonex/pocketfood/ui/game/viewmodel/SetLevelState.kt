package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.dv
import androidx.core.eq0

/**
 * A null value stays null rather than being wrapped in eq0.
 */
class SetLevelState(private val value: Int?) : Function1<dv, dv> {
    // Copies the state; the mask 251 keeps every argument but the third at its default.
    override fun invoke(updateState: dv): dv = dv.b(
            updateState, false, 0L, value?.let { eq0(it) }, 0, false, 0, false, 0L, 251, null
    )
}
