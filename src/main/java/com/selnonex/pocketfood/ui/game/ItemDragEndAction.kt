/*
 * A drag-end handler for the food at one index: it hands the drop offsets and the food's
 * translation states to GameViewModel to check and move, then ends the drag.
 */
package com.selnonex.pocketfood.ui.game

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.core.GameAction
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel

internal class ItemDragEndAction(private val index: Int) : (
    Offset,
    Offset,
    MutableState<Float>,
    MutableState<Float>
) -> Unit {
    override fun invoke(
        offset: Offset,
        position: Offset,
        translationX: MutableState<Float>,
        translationY: MutableState<Float>
    ) {
        // The MutableStates themselves are passed, not their current values, so the view model
        // receives holders it can write the food's translation into.
        GameViewModel.dispatch(
            GameAction.CheckAndMove(
                index,
                offset,
                position,
                translationX,
                translationY
            )
        )
        // Every drag event dispatches two intents in fixed order: first the drag with offsets and
        // translation states, then GameAction.HandleDragEnd.
        GameViewModel.dispatch(GameAction.HandleDragEnd)
    }
}
