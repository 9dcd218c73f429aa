/*
 * Forwards "publicity" whenever the game state is inactive; while active, it forwards only at
 * stage 8 and then advances the tutorial.
 */
package com.selnonex.pocketfood.ui.game

import androidx.core.GameAction
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel

class PublicityClickHandler(private val callback: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        if (GameViewModel.getGameState().value.isActive) {
            // At any other stage of an active state the click is ignored.
            if (GameViewModel.getGameState().value.stage == 8) {
                callback("publicity")
                GameViewModel.dispatch(GameAction.NextTutorialStep)
            }
        } else {
            callback("publicity")
        }
    }
}
