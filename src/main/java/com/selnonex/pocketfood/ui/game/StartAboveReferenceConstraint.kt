/*
 * A constraint function object that places an element at the parent's start edge, resting on the
 * stored reference; no top or end link is set, so the element's own size decides its extent.
 */
package com.selnonex.pocketfood.ui.game

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class StartAboveReferenceConstraint(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        applyConstraints(constrainAs)
    }

    private fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.run {
            // The bottom edge meets the reference's top edge, so this element sits above the
            // reference, aligned to the parent's start.
            bottom.linkTo(reference.top)
            start.linkTo(parent.start)
        }
    }
}
