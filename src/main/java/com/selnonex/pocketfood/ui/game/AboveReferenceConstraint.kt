/*
 * Positions an element directly above a reference and centres it horizontally on that reference,
 * as a block usable wherever a (ConstrainScope) -> Unit is expected.
 */
package com.selnonex.pocketfood.ui.game

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class AboveReferenceConstraint(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        applyConstraints(constrainAs)
    }

    private fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.run {
            // The -5.dp margin lets the element's bottom reach 5dp below the reference's top edge,
            // so the two overlap slightly.
            bottom.linkTo(reference.top, margin = -5.dp)
            centerHorizontallyTo(reference)
        }
    }
}
