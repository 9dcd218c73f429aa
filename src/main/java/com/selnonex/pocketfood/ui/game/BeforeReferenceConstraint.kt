/*
 * Places an element just before a reference's start edge in the layout direction and centres it
 * vertically on the reference, as a reusable constraint block.
 */
package com.selnonex.pocketfood.ui.game

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BeforeReferenceConstraint(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        applyConstraints(constrainAs)
    }

    private fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.run {
            // The 5.dp margin leaves a 5dp gap between this element's end and the reference's
            // start.
            end.linkTo(reference.start, margin = 5.dp)
            centerVerticallyTo(reference)
        }
    }
}
