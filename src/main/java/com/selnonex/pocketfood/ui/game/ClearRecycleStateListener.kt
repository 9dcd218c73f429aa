package com.selnonex.pocketfood.ui.game

import androidx.core.GameAction
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel

/**
 * Used as the bin scale animation's finished listener, it clears the recycle state each time that
 * animation ends.
 */
object ClearRecycleStateListener : (Float) -> Unit {
    override fun invoke(scale: Float) {
        // The float argument is ignored; every call dispatches GameAction.ChangeRecycleState(null).
        GameViewModel.dispatch(GameAction.ChangeRecycleState(null))
    }
}
