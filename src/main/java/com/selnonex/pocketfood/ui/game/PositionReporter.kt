/*
 * Reports where a composable sits on screen: when invoked with layout coordinates, it takes the
 * root-relative position and dispatches it to GameViewModel as a RecyclePosition action.
 */
package com.selnonex.pocketfood.ui.game

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.geometry.Offset
import androidx.core.GameAction
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel

object PositionReporter : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val pos = coordinates.positionInRoot()
        GameViewModel.dispatch(GameAction.RecyclePosition(Offset(pos.x, pos.y)))
    }
}
