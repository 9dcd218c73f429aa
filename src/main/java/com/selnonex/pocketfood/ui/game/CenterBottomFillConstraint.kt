/*
 * Anchors an element to the bottom of its parent and widens it to the parent's full width, with
 * one stateless instance shared by every caller.
 */
package com.selnonex.pocketfood.ui.game

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object CenterBottomFillConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        applyConstraints(constrainAs)
    }

    private fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.run {
            centerHorizontallyTo(parent)
            bottom.linkTo(parent.bottom)
            // The width follows the horizontal links from centerHorizontallyTo(parent).
            width = Dimension.fillToConstraints
        }
    }
}
