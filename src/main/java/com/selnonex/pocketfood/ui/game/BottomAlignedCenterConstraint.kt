/*
 * Gives an element the same bottom edge as a reference while keeping it centred across the parent.
 */
package com.selnonex.pocketfood.ui.game

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BottomAlignedCenterConstraint(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        applyConstraints(constrainAs)
    }

    private fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.run {
            bottom.linkTo(reference.bottom)
            // Centring uses the parent, so a reference placed off-centre does not shift this
            // element sideways.
            centerHorizontallyTo(parent)
        }
    }
}
