/*
 * Places a composable before one reference and vertically centered on another, as a
 * ConstraintLayout constraint block.
 */
package com.selnonex.pocketfood.ui.game

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class EndToStartConstraint(
    private val anchor1: ConstrainedLayoutReference,
    private val anchor2: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // An 8 dp gap separates this end from anchor1's start, and anchor2 sets only the vertical
        // alignment.
        scope.end.linkTo(anchor1.start, margin = 8.dp)
        scope.centerVerticallyTo(anchor2)
    }
}
