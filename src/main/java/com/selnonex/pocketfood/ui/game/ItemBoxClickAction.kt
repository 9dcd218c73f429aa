/*
 * A click handler bound to one list position; each call sends a BoxClick for that position to
 * GameViewModel.
 */
package com.selnonex.pocketfood.ui.game

import androidx.core.GameAction
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel

internal class ItemBoxClickAction(private val index: Int) : () -> Unit {
    override fun invoke() {
        // Identifies the item to remove only by its position in the list.
        GameViewModel.dispatch(GameAction.BoxClick(index))
    }
}
