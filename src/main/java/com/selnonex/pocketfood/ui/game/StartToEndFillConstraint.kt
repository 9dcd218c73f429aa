/*
 * Places a composable 3 dp after anchor1 and vertically centered on anchor2.
 */
package com.selnonex.pocketfood.ui.game

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class StartToEndFillConstraint(
    private val anchor1: ConstrainedLayoutReference,
    private val anchor2: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(s: ConstrainScope) {
        s.start.linkTo(anchor1.end, margin = 3.dp)
        s.centerVerticallyTo(anchor2)
        // fillToConstraints stretches the height to span between anchor2's top and bottom links.
        s.height = Dimension.fillToConstraints
    }
}
