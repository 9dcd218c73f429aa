/*
 * Pins an element to the parent's bottom and stretches it across the parent's width; as an object
 * it has one shared, stateless instance.
 */
package com.selnonex.pocketfood.ui.game

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object CenterBottomFillAltConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        applyConstraints(constrainAs)
    }

    private fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.run {
            centerHorizontallyTo(parent)
            bottom.linkTo(parent.bottom)
            // fillToConstraints sizes the width to span the start and end links set by
            // centerHorizontallyTo(parent).
            width = Dimension.fillToConstraints
        }
    }
}
