/*
 * Packs a reusable ConstraintLayout rule as a function object, so a layout passes it to
 * constrainAs and places an element against the parent and the stored reference.
 */
package com.selnonex.pocketfood.ui.game

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BetweenTopAndReferenceConstraint(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        applyConstraints(constrainAs)
    }

    /**
     * With a 100 dp gap and a 20 dp element, the free 80 dp splits as 41.6 dp above and 38.4 dp
     * below.
     */
    private fun applyConstraints(constrainAs: ConstrainScope) {
        // Centred horizontally in the parent, vertically between parent top and the reference's
        // top; bias 0.52 sits slightly below that gap's middle.
        constrainAs.linkTo(
            top = constrainAs.parent.top,
            bottom = reference.top,
            start = constrainAs.parent.start,
            end = constrainAs.parent.end,
            verticalBias = 0.52f
        )
    }
}
