/*
 * Aligns an element's bottom edge with a reference's bottom edge and centres the element
 * horizontally in the parent.
 */
package com.selnonex.pocketfood.ui.game

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BottomAlignedCenterAltConstraint(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        applyConstraints(constrainAs)
    }

    private fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.run {
            bottom.linkTo(reference.bottom)
            // Only the bottom edge follows the reference; the horizontal position comes from the
            // parent, not the reference.
            centerHorizontallyTo(parent)
        }
    }
}
