/*
 * Makes an element fill its parent in both directions while centred on it; as an object it holds
 * no state.
 */
package com.selnonex.pocketfood.ui.game

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object CenterFillConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        applyConstraints(constrainAs)
    }

    private fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.centerTo(constrainAs.parent)
        // Both dimensions use fillToConstraints, so the size follows the four edges linked by
        // centerTo.
        constrainAs.height = Dimension.fillToConstraints
        constrainAs.width = Dimension.fillToConstraints
    }
}
