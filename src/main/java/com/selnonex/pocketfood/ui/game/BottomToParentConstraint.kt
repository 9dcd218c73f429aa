/*
 * Pins a composable's bottom to its parent's bottom and centers it horizontally within the parent.
 */
package com.selnonex.pocketfood.ui.game

import androidx.constraintlayout.compose.ConstrainScope

object BottomToParentConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.centerHorizontallyTo(scope.parent)
    }
}
