/*
 * A drag-start handler fixed to one food's index; each call sends HandleDragStart for that index
 * to GameViewModel.
 */
package com.selnonex.pocketfood.ui.game

import androidx.core.GameAction
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel

internal class ItemDragStartAction(private val index: Int) : () -> Unit {
    override fun invoke() {
        // Captures only the index; the view model acts on the dispatched intent.
        GameViewModel.dispatch(GameAction.HandleDragStart(index))
    }
}
