/*
 * Places a label with its bottom 3dp above the percent label. Horizontally, it sits between the
 * background reference's end and the parent's end.
 */
package androidx.core

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CountLabelConstraint(
    private val bgRef: ConstrainedLayoutReference,
    private val percentLabelRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(percentLabelRef.top, 3.dp)
            linkTo(start = bgRef.end, end = parent.end)
            // With preferredWrapContent the label keeps its content width but can shrink to fit
            // between the start and end anchors.
            width = Dimension.preferredWrapContent
        }
    }
}
