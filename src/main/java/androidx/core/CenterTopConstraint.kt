/*
 * Centres an element horizontally on the reference and anchors its bottom to the reference's top
 * edge.
 */
package androidx.core

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CenterTopConstraint(private val refCard: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            centerHorizontallyTo(refCard)
            // A margin of -21dp puts the element's bottom 21dp below the reference's top, so the
            // element overlaps the reference's upper edge.
            bottom.linkTo(refCard.top, (-21).dp)
        }
    }
}
