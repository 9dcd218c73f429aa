/*
 * A level-up state updater that turns the third field off and zeroes the eighth, the field
 * ApplyDoubleErrorState sets to 2 as levelUpType, so that type goes back to 0.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.LevelUpState

internal object ClearRetryUpdater : (LevelUpState) -> LevelUpState {
    override fun invoke(state: LevelUpState): LevelUpState {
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
