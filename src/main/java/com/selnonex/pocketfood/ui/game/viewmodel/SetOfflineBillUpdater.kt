/*
 * Builds a GameState updater from a flag and a millisecond count. Applied to a state, it keeps
 * fields one to six and writes the flag into field seven and the clamped count into field eight.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.GameState

internal class SetOfflineBillUpdater(private val enabled: Boolean, private val millis: Long) :
    (GameState) -> GameState {
    override fun invoke(state: GameState): GameState {
        // Values above 7200000 clamp to it, so 9000000 becomes 7200000; negatives pass unchanged,
        // and fields one to six are kept.
        return state.copy(
            state.component1(),
            state.component2(),
            state.component3(),
            state.component4(),
            state.component5(),
            state.component6(),
            enabled,
            // Capped at two hours.
            if (millis <= 7200000L) millis else 7200000L,
        )
    }
}
