/*
 * Anchors an element to a reference's top-end corner so that it overhangs that corner.
 */
package com.selnonex.pocketfood.ui.game

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CornerOffsetConstraint(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        applyConstraints(constrainAs)
    }

    private fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.run {
            // Negative margins place the element 5dp past the reference's end edge and 7dp above
            // its top edge.
            end.linkTo(reference.end, margin = (-5).dp)
            top.linkTo(reference.top, margin = (-7).dp)
        }
    }
}
