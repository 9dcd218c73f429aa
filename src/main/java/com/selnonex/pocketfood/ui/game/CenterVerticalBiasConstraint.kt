/*
 * Centers a composable in its parent, with vertical bias 0.12 pulling it toward the top edge.
 */
package com.selnonex.pocketfood.ui.game

import androidx.constraintlayout.compose.ConstrainScope

object CenterVerticalBiasConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.centerVerticallyTo(scope.parent, bias = 0.12f)
        scope.centerHorizontallyTo(scope.parent)
    }
}
