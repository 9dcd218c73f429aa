/*
 * Centres an element horizontally in the gap between the background reference's end and the
 * parent's end. Its bottom is pinned 8dp above the parent's bottom.
 */
package androidx.core

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class EndBottomConstraint(private val bgRef: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            linkTo(start = bgRef.end, end = parent.end)
            bottom.linkTo(parent.bottom, 8.dp)
        }
    }
}
