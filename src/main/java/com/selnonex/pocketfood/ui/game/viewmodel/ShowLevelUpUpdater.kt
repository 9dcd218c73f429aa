/*
 * Replaces the first eight fields of the given LevelUpState. Field two takes the constructor's
 * food value, field seven takes its Boolean, and the other six take fixed values.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.LevelUpState

internal class ShowLevelUpUpdater(private val food: Int, private val state: Boolean) :
    (LevelUpState) -> LevelUpState {
    override fun invoke(state: LevelUpState): LevelUpState {
        // The parameter state shadows the property, hence the qualified this reference; field
        // eight resets to 0.
        return state.copy(
            true,
            food,
            false,
            false,
            null,
            true,
            this@ShowLevelUpUpdater.state,
            0,
        )
    }
}
