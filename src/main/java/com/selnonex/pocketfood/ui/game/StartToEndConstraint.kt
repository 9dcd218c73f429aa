/*
 * Places a composable directly after an anchor with a 5 dp gap and centers it vertically on that
 * anchor.
 */
package com.selnonex.pocketfood.ui.game

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class StartToEndConstraint(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(anchor.end, 5.dp)
        scope.centerVerticallyTo(anchor)
    }
}
