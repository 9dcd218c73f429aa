/*
 * Centres an element horizontally on the reference, with its bottom 7dp above the reference's top,
 * so it sits clear above it.
 */
package androidx.core

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class PercentLabelConstraint(val refCard: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            bottom.linkTo(refCard.top, 7.dp)
            centerHorizontallyTo(refCard)
        }
    }
}
