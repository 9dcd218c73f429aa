/*
 * A level-up state updater that rebuilds the state from busy and index, keeping only the seventh
 * field; the eighth is zeroed, as ClearRetryUpdater does.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.LevelUpState

internal class SetLevelUpShownUpdater(private val busy: Boolean, private val index: Int) :
    (LevelUpState) -> LevelUpState {
    override fun invoke(state: LevelUpState): LevelUpState {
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
