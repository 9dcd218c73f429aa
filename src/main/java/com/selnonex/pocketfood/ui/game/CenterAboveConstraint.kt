/*
 * A constraint function object that centres an element horizontally in the parent and rests its
 * bottom on anchor1's top; the element's own height decides how far up it reaches.
 */
package com.selnonex.pocketfood.ui.game

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CenterAboveConstraint(private val anchor1: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
        // Only the bottom is linked, so this sits directly above anchor1 with zero gap.
        scope.bottom.linkTo(anchor1.top, margin = 0.dp)
    }
}
